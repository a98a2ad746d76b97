/*
 * Applies grouping changes, with null counting as false. The adapter rebuilds its rows if the mode
 * changed, the footer gets the new state, and the scroll button is recomputed.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class GroupedObserver implements Observer {

    final StationTableAdapter adapter;
    final StationTableDirectionViewModel parent;

    GroupedObserver(StationTableAdapter stationTableAdapter, StationTableDirectionViewModel model) {
        adapter = stationTableAdapter;
        parent = model;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateGrouped((Boolean) o);
    }

    public void updateGrouped(@Nullable Boolean newGrouped) {
        adapter.setGrouped(newGrouped != null && newGrouped);
        adapter.footer.setGrouped(adapter.grouped);
        // Scroll button visibility depends on grouped, so it is recalculated from the current
        // station result after the flag changes.
        adapter.updateScrollButton(parent.getOverviewOptions().getStationResult().getValue());
    }
}
