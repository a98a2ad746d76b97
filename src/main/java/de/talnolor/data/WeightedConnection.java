package de.talnolor.data;

/**
 * A connection with a weight for ordering.
 */
public class WeightedConnection {

    private final Connection3 connection;
    private final long weight;

    public WeightedConnection(Connection3 connection, long weight) {
        this.connection = connection;
        this.weight = weight;
    }

    public Connection3 getConnection() {
        return connection;
    }

    public long getWeight() {
        return weight;
    }
}
