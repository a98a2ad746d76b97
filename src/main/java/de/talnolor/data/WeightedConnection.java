/*
 * Pairs an itinerary with a long weight; both are fixed when the object is constructed. SortEntry
 * extends it, so each entry of a sort order carries its weight.
 */
package de.talnolor.data;

/**
 * A connection with a weight for ordering.
 */
public class WeightedConnection {

    private final Itinerary connection;
    private final long weight;

    public WeightedConnection(Itinerary connection, long weight) {
        this.connection = connection;
        this.weight = weight;
    }

    public Itinerary getConnection() {
        return connection;
    }

    public long getWeight() {
        return weight;
    }
}
