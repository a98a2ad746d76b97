package de.talnolor.input.direction;

/**
 * A departure/arrival input.
 */
public interface DirectionInput extends DirectionInputListener {
}
