/*
 * Holds a route part's legs; getLegs returns the stored list.
 */
package de.talnolor.data;

import java.util.List;

public class RoutePart {
    private List<JourneyLeg> legs;

    public List<JourneyLeg> getLegs() {
        return legs;
    }
}
