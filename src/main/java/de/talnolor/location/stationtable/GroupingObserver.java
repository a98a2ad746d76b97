/*
 * Copies the grouping setting into the fragment, treating null as off, and then logs the display
 * event so tracking shows the new combination.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class GroupingObserver implements Observer<Boolean> {
    final StationTableFragment fragment;

    GroupingObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean groupingEnabled) {
        fragment.grouped = groupingEnabled != null && groupingEnabled;
        fragment.trackDisplayEvent();
    }
}
