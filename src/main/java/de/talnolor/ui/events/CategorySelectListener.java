/*
 * Applies a new category selection from the filter bar to the loaded events, then refreshes the
 * list and redraws the map overlay without zooming to the events.
 */
package de.talnolor.ui.events;

import de.talnolor.tracking.TrackingManager;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class CategorySelectListener implements CategoryListener {
    final EventOverviewFragment fragment;

    CategorySelectListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(List<String> categories) {
        // Changes that arrive while no result is loaded, for example while a reload runs, are
        // dropped.
        if (fragment.eventResult == null) {
            return;
        }

        TrackingManager.trackEvent("events-category-selected");

        fragment.eventResult.setNames(categories);
        fragment.eventAdapter.setEvents(fragment.eventResult.getSegments());
        // The restriction message replaces the generic one, so an empty filtered list explains why
        // it is empty.
        fragment.eventAdapter.setMessage(
            fragment.getContext().getResources().getString(R.string.haf_no_event_found_due_to_restrictions));
        fragment.eventAdapter.notifyDataChanged();

        fragment.updateMapState(false);
    }
}
