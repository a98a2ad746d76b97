package de.talnolor.data;

import java.util.List;

public class Journey2 {
    private List<JourneyLeg> legs;

    public List<JourneyLeg> getLegs() {
        return legs;
    }
}
