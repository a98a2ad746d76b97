package de.talnolor.input.direction;

/**
 * Holds whether departures (true) or arrivals are requested.
 */
public interface DirectionInputListener {
    void setDeparture(boolean departure);

    boolean isDeparture();
}
