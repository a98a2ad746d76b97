/*
 * Collects a header and GeoLocation entries fluently, then puts both references into a new Route.
 */
package de.talnolor.data;

import java.util.Vector;

public class RouteBuilder {
    private RouteHeader header;
    private Vector<GeoLocation> connections = new Vector<>();

    public RouteBuilder withHeader(RouteHeader header) {
        this.header = header;
        return this;
    }

    public RouteBuilder addConnection(GeoLocation connection){
        // Null entries are dropped.
        if(connection != null){
            connections.add(connection);
        }
        return this;
    }

    public Route build(){
        Route route = new Route();
        // The builder's own vector is handed over, so later addConnection calls also grow the
        // built route's list.
        route.connections = connections;
        route.header = header;
        return route;
    }


}
