/*
 * Reacts to new station results by recomputing the footer's scroll button and asking the
 * RecyclerView to rebind the footer row.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

class StationResultObserver implements Observer {

    final StationTableAdapter adapter;

    StationResultObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateStationResult((DataResult<Departure>) o);
    }

    public void updateStationResult(@Nullable DataResult<Departure> data) {
        adapter.updateScrollButton(data);
        // footerPosition is -1 when the footer is not among the items, and -1 would address no
        // valid row.
        if (adapter.footerPosition >= 0) {
            adapter.notifyItemChanged(adapter.footerPosition);
        }
    }
}
