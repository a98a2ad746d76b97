/*
 * Reports caption clicks on a tariff group to TrackingManager as a "tariffgroup-expand-pressed"
 * event whose state property is "expanded" or "collapsed" according to the new state passed in.
 */
package de.talnolor.tariff;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

class TariffExpandTracker extends ExpandViewClickListener {

    public TariffExpandTracker(ExpandView view) {
        super(view);
    }

    @Override
    public void onActionClick(View sender, ExpandView expandView, boolean newState) {
        TrackingManager.trackEvent("tariffgroup-expand-pressed", new TrackingProperty("state", newState ? "expanded" : "collapsed"));
    }
}
