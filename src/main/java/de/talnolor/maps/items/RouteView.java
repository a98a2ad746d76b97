package de.talnolor.maps.items;

/**
 * A route line as the map component draws it.
 */
public interface RouteView {
    void setVisible(boolean visible);
}
