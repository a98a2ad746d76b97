/*
 * Whenever the filter selection changes, records a press on the nearby-departures module and then
 * applies the chosen index through the view's static helper.
 */
package de.talnolor.home.view;

import de.talnolor.ui.view.OnFilterIndexChangedListener;

class NearbyFilterListener implements OnFilterIndexChangedListener {
    final HomeModuleNearbyDeparturesView view;

    NearbyFilterListener(HomeModuleNearbyDeparturesView view) {
        this.view = view;
    }

    @Override
    public void onIndexChanged(int index) {
        view.trackModulePressed();
        HomeModuleNearbyDeparturesView.applyFilterIndex(this.view, index);
    }
}
