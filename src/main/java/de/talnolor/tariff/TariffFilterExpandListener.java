/*
 * Reports each expand and collapse of the tariff filter header as one tracking event, with the
 * same event name and a state property of expanded or collapsed.
 */
package de.talnolor.tariff;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.ExpandableHeaderListener;

class TariffFilterExpandListener implements ExpandableHeaderListener {

    @Override
    public void onExpand() {
        TrackingManager.trackEvent("tarifffilter-expand-pressed", new TrackingProperty("state", "expanded"));
    }

    @Override
    public void onCollapse() {
        TrackingManager.trackEvent("tarifffilter-expand-pressed", new TrackingProperty("state", "collapsed"));
    }
}
