/*
 * Keeps the connections of a departure whose product mask shares at least one bit with a requested
 * mask, and returns them in a new list that is empty for a null departure.
 */
package de.talnolor.m.journeyfilter;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;

import java.util.ArrayList;
import java.util.List;

public class JourneyFilter {
    // A mask of 0 accepts every connection
    public List<Connection> filterByProducts(Departure departure, int prodMask) {
        ArrayList<Connection> list = new ArrayList<>();
        if (departure != null) {
            if (prodMask == 0) {
                for (int i = 0; i < departure.getConnectionCount(); i++) {
                    list.add(departure.getConnection(i));
                }
            } else {
                for (int i = 0; i < departure.getConnectionCount(); i++) {
                    Connection connection = departure.getConnection(i);
                    // The check is a bitwise overlap: a connection mask of binary 0110 against a
                    // request of 0100 gives 0100, so the connection is kept, while against 1000 it
                    // gives 0 and the connection is dropped.
                    if ((connection.getProductMask() & prodMask) != 0) {
                        list.add(connection);
                    }
                }
            }
        }
        return list;
    }
}
