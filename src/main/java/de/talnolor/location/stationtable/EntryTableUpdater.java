/*
 * Rebuilds the view model's entry table whenever the station result or the selected filter flags
 * change. It picks the station to build from and skips redundant rebuilds while a reload is in
 * progress.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.ResultStatus;
import de.talnolor.location.stationtable.entries.EntryTable;

class EntryTableUpdater implements Observer {

    final StationTableViewModel viewModel;

    EntryTableUpdater(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // Default station for any change that is not a result, such as a filter flag update.
        Departure station = viewModel.getStation().getValue();
        if (o instanceof DataResult) {
            DataResult result = (DataResult) o;
            Object data = result.data;
            if (result.status == ResultStatus.LOADING) {
                EntryTable currentTable = viewModel.entryTable.getValue();
                // While loading, if the result still carries the station the current table was
                // built from, the table is kept as it is.
                if (data instanceof Departure && currentTable != null && data.equals(currentTable.station)) return;
            } else if (data instanceof Departure) {
                // A finished result's own data is used instead of the value of getStation().
                station = (Departure) data;
            }
        }
        viewModel.entryTable.setValue(viewModel.buildEntryTable(station));
    }
}
