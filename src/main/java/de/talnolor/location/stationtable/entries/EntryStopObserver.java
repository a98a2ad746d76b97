/*
 * Copies the stop of each observed connection into the view model's stop field.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection;

class EntryStopObserver implements Observer<Connection> {
    final EntryViewModel viewModel;

    EntryStopObserver(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public void onChanged(@Nullable Connection connection) {
        setStop(connection);
    }

    /**
     * Public so the stop can also be set directly, and a null connection clears the stop to null.
     */
    public void setStop(@Nullable Connection connection) {
        viewModel.stop.setValue(connection != null ? connection.getStop() : null);
    }
}
