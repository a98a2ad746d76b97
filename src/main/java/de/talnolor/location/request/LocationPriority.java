package de.talnolor.location.request;

/**
 * How precise a position request wants its answer: the default balance of accuracy and power, the
 * most accurate position, or one that costs little power.
 */
public enum LocationPriority {
    DEFAULT,
    HIGH_ACCURACY,
    LOW_POWER
}
