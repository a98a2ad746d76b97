package de.rendavia.mticket.tracking;

import de.rendavia.mticket.backend.BackendManager;

import java.math.BigDecimal;

/**
 * A decorator for {@link Tracker}s which adds a prefix for the active
 * {@link de.rendavia.mticket.backend.Backend Backend} to the event names.
 */
final class PrefixedTracker extends Tracker {

    private Tracker delegate;
    private String prefix;

    PrefixedTracker(Tracker delegate) {
        super("external.custom");
        this.delegate = delegate;
        // The prefix is read once, here. Switching the active backend later does not change this
        // wrapper's prefix.
        prefix = BackendManager.getActiveBackend().getPrefix();
    }

    @Override
    public final void track(String event) {
        // This is plain concatenation: prefix "ab." and event "buy" reach the delegate as
        // "ab.buy", and a null prefix gives "nullbuy".
        delegate.track(prefix + event);
    }

    @Override
    public final void trackWithParam(String event, String value) {
        delegate.trackWithParam(prefix + event, value);
    }

    @Override
    public final void trackWithAmount(String event, BigDecimal bdValue) {
        delegate.trackWithAmount(prefix + event, bdValue);
    }
}
