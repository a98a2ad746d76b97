/*
 * Handles clicks on a TakeMeThereView's item views. It records a selection tracking event tagged
 * with the view's tracking type, then passes the clicked view and its item to the location
 * listener.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class ItemClickListener implements View.OnClickListener {
    final TakeMeThereView view;

    ItemClickListener(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TakeMeThereItemView && view.listener != null) {
            TrackingManager.trackEvent("takemethere-selected", new TrackingProperty("type", view.trackingType));
            TakeMeThereItem item = ((TakeMeThereItemView) v).getItem();

            view.listener.onLocationClick(v, item);
        }
    }
}
