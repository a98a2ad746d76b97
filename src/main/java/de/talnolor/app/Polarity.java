package de.talnolor.app;

/**
 * Whether a subscription lists what it watches (positive) or what it leaves out (negative).
 */
public enum Polarity {
    POSITIVE, NEGATIVE
}
