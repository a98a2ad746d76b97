/*
 * Rebuilds the stop time display of an entry whenever an observed source changes.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.SectionStop;
import de.talnolor.ui.view.StopTimeBinder;

class EntryDisplayObserver implements Observer {
    final EntryViewModel viewModel;

    EntryDisplayObserver(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public void onChanged(@Nullable Object ignore) {
        viewModel.stopTimeUpdate.setValue(new StopTimeBinder(viewModel.entryData.getData(),
                viewModel.isDepartureValue(),
                viewModel.isCountdownActive(),
                viewModel.getDaysIntValue(),
                "stationtable"));
    }
}
