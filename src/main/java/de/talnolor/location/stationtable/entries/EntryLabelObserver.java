/*
 * Keeps an entry's directionText in step with its connection.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection;

class EntryLabelObserver implements Observer {
    final EntryViewModel viewModel;

    private final EntryTextFormatter converter;

    public EntryLabelObserver(EntryViewModel entryViewModel, EntryTextFormatter convert) {
        viewModel = entryViewModel;
        converter = convert;
    }

    @Override
    public void onChanged(@Nullable Object ignore) {
        // The observed value is ignored, and the name is always formatted from the view model's
        // current entry and departure flag through the formatter given at construction.
        viewModel.directionText.setValue(
                converter.formatEntryName(viewModel.entry.getValue(), viewModel.isDepartureValue()));
    }

}
