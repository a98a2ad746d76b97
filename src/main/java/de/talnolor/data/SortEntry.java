package de.talnolor.data;

/**
 * A connection of a sort order, with its weight in that order.
 */
public class SortEntry extends WeightedConnection {

    public SortEntry(Itinerary connection, long weight) {
        super(connection, weight);
    }
}
