package de.talnolor.app;

/**
 * Whether subscription texts are phrased positively or negatively.
 */
public enum SubscriptionMode {
    POSITIVE, NEGATIVE
}
