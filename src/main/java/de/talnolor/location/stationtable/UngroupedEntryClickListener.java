/*
 * Click handler for an ungrouped row that forwards the row's connection to the adapter's entry
 * click listener.
 */
package de.talnolor.location.stationtable;

import android.view.View;

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;

class UngroupedEntryClickListener implements View.OnClickListener {

        final StationTableAdapter adapter;
        private final UngroupedEntryViewModel model;

        public UngroupedEntryClickListener(StationTableAdapter stationTableAdapter, UngroupedEntryViewModel vm) {
            adapter = stationTableAdapter;
            model = vm;
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored when the adapter has no listener or the row has no entry yet, so
            // the listener only ever receives a non-null connection.
            if (adapter.entryClickListener != null && model.getEntry().getValue() != null) {
                adapter.entryClickListener.onEntryClick(model.getEntry().getValue());
            }
        }
    }
