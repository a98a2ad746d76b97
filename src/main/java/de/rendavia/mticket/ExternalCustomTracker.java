/*
 * Tracker base class passed to RenteroLibrary.setTrackingListener and created under the name
 * "external.custom"; its three tracking callbacks do nothing unless a subclass overrides them.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.tracking.Tracker;

import java.math.BigDecimal;

public abstract class ExternalCustomTracker extends Tracker {

    public ExternalCustomTracker() {
        super("external.custom");
    }

    @Override
    public void track(String s) {
    }

    @Override
    public void trackWithParam(String s, String s1) {
    }

    @Override
    public void trackWithAmount(String s, BigDecimal bigDecimal) {
    }
}
