/*
 * Toggles the event fragment's category filter panel on each click, after logging a tracking
 * event, by passing the opposite of its filterVisible flag to setFilterVisible.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class CategoryButtonClickListener implements View.OnClickListener {
    final EventOverviewFragment fragment;

    CategoryButtonClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("events-categorypicker-pressed");

        fragment.setFilterVisible(!fragment.filterVisible);
    }
}
