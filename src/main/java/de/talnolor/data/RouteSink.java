package de.talnolor.data;

public class RouteSink {
    public Object getRouteData() {
        return null;
    }
}
