/*
 * Ignores every tracking call; TrackerManager uses the shared INSTANCE when a registration passes
 * null or no tracker can be resolved.
 */
package de.rendavia.mticket.tracking;

import java.math.BigDecimal;

/**
 * An empty (no-op) implementation of the {@link Tracker} contract.
 */
public class NoOpTracker extends Tracker {

    private static final String name = "b";

    public static final NoOpTracker INSTANCE = new NoOpTracker();

    private NoOpTracker() {
        super(NoOpTracker.name);
    }

    @Override
    public void track(String event) {

    }

    @Override
    public void trackWithParam(String event, String value) {

    }

    @Override
    public void trackWithAmount(String event, BigDecimal bdValue) {

    }

}
