/*
 * Produces the product icon for an entry's current connection.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.core.util.Function;
import android.graphics.drawable.Drawable;

import de.talnolor.data.Connection;

class EntryIconFunction implements Function<Connection, Drawable> {
    final EntryViewModel viewModel;

    EntryIconFunction(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public Drawable apply(Connection input) {
        // The input is not used: the icon is always created from the current value of
        // viewModel.entry, so it follows the entry rather than the mapped value.
        return viewModel.textFormatter.createProductIcon(viewModel.entry.getValue());
    }
}
