/*
 * Mirrors the details view model's loading flag on the fragment's pull-to-refresh spinner. A null
 * flag counts as false, and nothing happens while the fragment has no refresh view.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class LoadingObserver implements Observer {

    final ConnectionDetailsFragment owner;

    LoadingObserver(ConnectionDetailsFragment connectionDetailsFragment) {
        owner = connectionDetailsFragment;
    }

    @Override
    public void onChanged(@Nullable Object loadingObject) {
        applyLoading((Boolean) loadingObject);
    }

    public void applyLoading(@Nullable Boolean loading) {
        if (owner.swipeRefresh != null) {
            owner.swipeRefresh.setRefreshing(loading != null && loading);
        }
    }

}
