package de.talnolor.data;

import java.util.List;

/**
 * How often a line runs: the interval range in minutes and the journeys of the period.
 */
public class Frequency {
    private List<Journey> journeys;
    private int minInterval;
    private int maxInterval;
    private List<Journey> alternatives;

    public Frequency(int minInterval, int maxInterval, List<Journey> journeys, List<Journey> alternatives) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.journeys = journeys;
        this.alternatives = alternatives;
    }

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
