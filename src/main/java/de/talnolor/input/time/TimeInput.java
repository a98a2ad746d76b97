package de.talnolor.input.time;

/**
 * A time input; refresh shows the time of its listener again.
 */
public interface TimeInput extends TimeInputListener {
    default void refresh() {
    }
}
