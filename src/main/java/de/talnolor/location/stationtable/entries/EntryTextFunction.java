/*
 * Formats a stop into the description text for an entry, following the entry's departure or
 * arrival mode.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.core.util.Function;

import de.talnolor.data.SectionStop;

class EntryTextFunction implements Function<SectionStop, String> {
    final EntryViewModel viewModel;

    EntryTextFunction(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public String apply(SectionStop input) {
        // A null stop maps to null text without calling the formatter.
        if (input != null) {
            return viewModel.textFormatter.formatStopDescription(input, viewModel.isDepartureValue());
        }
        return null;
    }
}
