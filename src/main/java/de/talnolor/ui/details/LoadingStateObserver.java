/*
 * Turns changes of the view model's loading flag into calls of setProgressVisible on the fragment.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class LoadingStateObserver implements Observer {
    final LocationSearchFragment fragment;

    LoadingStateObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        forwardLoading((Boolean) value);
    }

    public void forwardLoading(@Nullable Boolean loading) {
        // A null value counts as not loading, so the progress is hidden.
        fragment.setProgressVisible(loading != null && loading);
    }
}
