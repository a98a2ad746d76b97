/*
 * Maps a boolean flag to one of two widths held by an UngroupedEntryViewModel.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.core.util.Function;

class ColorSelectorFunction implements Function<Boolean, Integer> {
    final UngroupedEntryViewModel viewModel;

    ColorSelectorFunction(UngroupedEntryViewModel ungroupedEntryViewModel) {
        viewModel = ungroupedEntryViewModel;
    }

    @Override
    public Integer apply(Boolean input) {
        // Null counts as false, so a missing flag yields platformMinWidth and only true yields
        // delayMinWidth.
        if (input != null && input) {
            return viewModel.delayMinWidth;
        }

        return viewModel.platformMinWidth;
    }
}
