/*
 * Shows the fragment's station list only when the observed departure holds at least one entry; a
 * null departure or zero entries hides it.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.Departure;
import de.talnolor.utils.ViewUtils;

class ListVisibilityObserver implements Observer<Departure> {
    final StationTableFragment fragment;

    ListVisibilityObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Departure departure) {
        ViewUtils.setVisible(fragment.stationList, departure != null && departure.getEntryCount() > 0);
    }
}
