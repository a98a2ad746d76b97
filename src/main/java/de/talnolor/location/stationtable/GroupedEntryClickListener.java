/*
 * Click handler for a grouped row that reports the group's selected journey to the adapter's entry
 * click listener.
 */
package de.talnolor.location.stationtable;

import android.view.View;

import de.talnolor.location.stationtable.entries.GroupedEntryViewModel;

class GroupedEntryClickListener implements View.OnClickListener {

    final StationTableAdapter adapter;
    private final GroupedEntryViewModel model;

    public GroupedEntryClickListener(StationTableAdapter stationTableAdapter, GroupedEntryViewModel vm) {
        adapter = stationTableAdapter;
        model = vm;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when no listener was passed to the adapter or the wrapped model has
        // no value yet.
        if (adapter.entryClickListener != null && model.getWrappedModel().getValue() != null) {
            adapter.entryClickListener.onEntryClick(model.getWrappedModel().getValue().getSelectedJourney());
        }
    }
}
