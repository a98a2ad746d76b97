package de.talnolor.data.messages;

import de.talnolor.data.RichtInfoSection;

public class RichtInfoBuilder {
    private String type;

    public void setType(String p0) {
        this.type = p0;
    }

    public RichtInfoSection build() {
        return null;
    }
}
