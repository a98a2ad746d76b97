/*
 * Turns a connection into a Boolean by delegating to EntryViewModel.checkEntryCancelled with the
 * owning view model.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.core.util.Function;

import de.talnolor.data.Connection;

class EntryFilterFunction implements Function<Connection, Boolean> {
    final EntryViewModel viewModel;

    EntryFilterFunction(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public Boolean apply(Connection input) {
        return EntryViewModel.checkEntryCancelled(viewModel, input);
    }
}
