/*
 * Subscription list actions for trip alarms. The generic addItem casts its argument to a push item
 * and adds it to the view as a row, and pressing add records a tracking event before the inherited
 * handling runs.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.PushItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class TripAlarmAction extends SubscriptionListActions
{
    final SubscriptionList subscriptionList;
    
    TripAlarmAction(SubscriptionList subscriptionList) {
        super(subscriptionList);
        this.subscriptionList = subscriptionList;
    }
    
    @Override
    public void addItem(final Object o) {
        // Any argument that is not a PushItem makes this cast throw a ClassCastException.
        this.addSubscription((PushItem)o);
    }
    
    @Override
    public void onAddPressed() {
        TrackingManager.trackEvent("pushcenter-tripalarm-add-pressed", new TrackingProperty[0]);
        super.onAddPressed();
    }
    
    public void addSubscription(final PushItem pushItem) {
        this.subscriptionList.view.addSubscriptionItem(pushItem);
    }
}
