/*
 * Switches the station list between its loading, empty and filled states on the main thread.
 * StationListFragment.showLoading posts it.
 */
package de.talnolor.maps.screen;

import android.view.View;

import de.talnolor.utils.ViewUtils;

class LoadingStateRunnable implements Runnable {
    final StationListFragment fragment;
    final boolean loading;

    LoadingStateRunnable(final StationListFragment fragment, final boolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    public void run() {
        this.fragment.emptyView.setProgressMode(this.loading);
        // While loading, or when loaded with 0 rows, the empty view shows and the list is hidden.
        // When loaded with 3 rows it is the other way round.
        ViewUtils.setVisible(this.fragment.emptyView, this.loading || this.fragment.stationList.getAdapter().getCount() == 0);
        this.fragment.stationList.setVisibility(!this.loading && this.fragment.stationList.getAdapter().getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
