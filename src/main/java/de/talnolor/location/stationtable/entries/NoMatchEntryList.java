/*
 * Produces the item list shown when no entry matches the filter: a single text entry with the
 * no-match message followed by the footer. Filtered and unfiltered lists are identical, and the
 * showHidden flag has no effect.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NoMatchEntryList extends StationEntryListBase {
    public NoMatchEntryList(@NonNull Context context, @NonNull StationTableData stationTable, @Nullable FooterViewModel footerViewModel) {
        super(context, stationTable, footerViewModel);
    }

    @Override
    public List<Object> buildEntries(boolean showHidden) {
        List<Object> items = new ArrayList<>();

        // This text item always comes first, so the list always has exactly two items.
        items.add(new TextEntryViewModel(context.getText(R.string.haf_no_filter_match)));

        // footer may be null, and in that case a null item is added.
        items.add(footer);

        return items;
    }

    @Override
    public List<Object> buildFilteredEntries(boolean showHidden) {
        // Returns a freshly built list, the same as the unfiltered one.
        return buildEntries(showHidden);
    }
}
