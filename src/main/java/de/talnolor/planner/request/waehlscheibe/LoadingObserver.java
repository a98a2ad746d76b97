/*
 * Shows or hides the request screen's loading overlay to match the observed loading flag.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class LoadingObserver implements Observer {
    final DialRequestFragment fragment;

    LoadingObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        updateLoading((Boolean) obj);
    }

    void updateLoading(@Nullable Boolean isLoading) {
        // A null value counts as not loading, so the overlay is hidden.
        fragment.setLoadingVisible((isLoading != null) && isLoading);
    }
}
