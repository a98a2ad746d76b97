package de.rendavia.mticket.tracking;

import java.math.BigDecimal;

/**
 * Contract to track events with the given backend.
 */
public abstract class Tracker {

    private final String name;

    /**
     * Subclasses pass a fixed label here. NoOpTracker and PrefixedTracker each supply a constant
     * rather than a backend name.
     */
    public Tracker(String name) {
        this.name = name;
    }

    /**
     * Tracks an event with the given name.
     *
     * @param event The event id.
     */
    public abstract void track(String event);

    /**
     * Tracks an event with the given name and an additional parameter value.
     *
     * @param event The event id.
     * @param value Any additional param value.
     */
    public abstract void trackWithParam(String event, String value);

    /**
     * Tracks an event with a value amount.
     *
     * @param event The event id.
     * @param bdValue The value amount.
     */
    public abstract void trackWithAmount(String event, BigDecimal bdValue);


    // The screens call the tracker with these names.

    public final void trackEvent(String event) {
        track(event);
    }

    public final void trackEvent(String event, String value) {
        trackWithParam(event, value);
    }

    public final void trackEvent(String event, BigDecimal amount) {
        trackWithAmount(event, amount);
    }

    public final void trackPage(String page) {
        track(page);
    }

    public final void trackView(String view, String value) {
        trackWithParam(view, value);
    }
}
