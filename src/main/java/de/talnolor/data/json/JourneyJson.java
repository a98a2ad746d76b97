package de.talnolor.data.json;

import de.talnolor.data.Journey;

public class JourneyJson {
    private Journey arg0;

    public JourneyJson(Journey arg0) {
        this.arg0 = arg0;
    }

    public JourneyJson(Object arg0) {
        this.arg0 = arg0;
    }
}
