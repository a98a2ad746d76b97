package de.talnolor.data;

import java.util.List;

public class Frequency {
    private List<Journey> journeys;
    private int minInterval;
    private int maxInterval;
    private List<Journey> alternatives;

    public List<Journey> getJourneys() {
        return journeys;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public List<Journey> getAlternatives() {
        return alternatives;
    }
}
