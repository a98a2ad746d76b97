/*
 * Copies the countdown setting into the fragment, treating null as off, and then logs the
 * fragment's display event so tracking shows the new combination.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class CountdownObserver implements Observer<Boolean> {
    final StationTableFragment fragment;

    CountdownObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean enabled) {
        fragment.countdownEnabled = enabled != null && enabled;
        fragment.trackDisplayEvent();
        
    }
}
