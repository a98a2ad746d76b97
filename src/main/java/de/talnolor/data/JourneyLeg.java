package de.talnolor.data;

import java.util.Collection;

public class JourneyLeg {
    public Collection<? extends Level> getLevels() {
        return null;
    }
}
