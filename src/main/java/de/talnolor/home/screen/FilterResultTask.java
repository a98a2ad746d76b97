/*
 * Reapplies a product filter to the fragment's departure list and updates the status area to
 * match: the list is shown when the adapter reports a match, otherwise a no-match hint is shown.
 */
package de.talnolor.home.screen;

import es.treenovum.desktop_app.ui.R;

class FilterResultTask implements Runnable {

    final NearbyDeparturesFragment fragment;
    final int productFilterMode;

    FilterResultTask(NearbyDeparturesFragment fragment, int productFilterMode) {
        this.fragment = fragment;
        this.productFilterMode = productFilterMode;
    }

    @Override
    public void run() {
        // A true result from setFilter means the list is shown with an empty message; false shows
        // the no-match hint.
        if (fragment.adapter.setFilter(productFilterMode)) {
            fragment.setStatusMessage(true, "");
        } else {
            fragment.setStatusMessage(false, fragment.app.getContext().getResources().getString(R.string.haf_hint_stationlist_no_result_matching_filter));
        }
    }
}
