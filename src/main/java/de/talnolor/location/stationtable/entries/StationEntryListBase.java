package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Builds the rows of a station board (entries, headers, footer) from its data. The countdown flag
 * tells whether the entries show their time as countdown.
 */
public abstract class StationEntryListBase {
    @NonNull
    protected final Context context;
    @NonNull
    protected final StationTableData data;
    @Nullable
    protected final FooterViewModel footer;

    protected StationEntryListBase(@NonNull Context context, @NonNull StationTableData data, @Nullable FooterViewModel footer) {
        this.context = context;
        this.data = data;
        this.footer = footer;
    }

    public List<Object> createItems(boolean countdown) {
        return buildEntries(countdown);
    }

    public List<Object> updateItems(boolean countdown) {
        return updateCountdown(countdown);
    }

    public abstract List<Object> buildEntries(boolean countdown);

    /** The rows without the entries a filter hides; by default all rows. */
    public List<Object> buildFilteredEntries(boolean countdown) {
        return buildEntries(countdown);
    }

    /** The rows after the countdown flag changed; by default they are built anew. */
    public List<Object> updateCountdown(boolean countdown) {
        return buildEntries(countdown);
    }

    /**
     * An entry shows its divider only when another entry follows it.
     */
    protected void finishItems(@NonNull List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof EntryViewModel) {
                boolean nextIsEntry = i + 1 < items.size() && items.get(i + 1) instanceof EntryViewModel;
                ((EntryViewModel) item).setShowDivider(nextIsEntry);
            }
        }
    }
}
