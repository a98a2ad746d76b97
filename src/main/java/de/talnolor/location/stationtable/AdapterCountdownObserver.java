/*
 * Feeds countdown changes from a LiveData into the adapter. A null or false value turns expanded
 * mode off, and the footer is then given the adapter's resulting expanded state.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class AdapterCountdownObserver implements Observer {

    final StationTableAdapter adapter;

    AdapterCountdownObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateCountdown((Boolean) o);
    }

    public void updateCountdown(@Nullable Boolean newCountdown) {
        adapter.setExpanded(newCountdown != null && newCountdown);
        adapter.footer.setCountdown(adapter.expanded);
    }
}
