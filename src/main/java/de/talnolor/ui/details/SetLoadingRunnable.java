/*
 * Runs on the main thread to switch the loading state of the nearby locations screen: the empty
 * view is disabled while loading, and the swipe indicator changes only when its state differs.
 */
package de.talnolor.ui.details;

import android.util.TypedValue;

class SetLoadingRunnable implements Runnable {

    final NearbyLocationsFragment fragment;
    final boolean loading;

    SetLoadingRunnable(NearbyLocationsFragment fragment, boolean active) {
        this.fragment = fragment;
        this.loading = active;
    }

    @Override
    public void run() {
        fragment.recyclerView.setEmptyViewEnabled(!loading);
        // isAdded is checked because getResources below needs an attached fragment.
        if (fragment.swipeRefresh != null && fragment.swipeRefresh.isRefreshing() != loading && fragment.isAdded()) {
            fragment.swipeRefresh.setProgressViewOffset(
                    false,
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            fragment.getResources().getDisplayMetrics())
            );
            fragment.swipeRefresh.setRefreshing(loading);
        }
    }
}
