/*
 * Turns a History source into the row models of a history list and exposes them through
 * getResults. The constructor copies the builder's settings, reads AppConfig once, and registers
 * two sources on a MediatorLiveData: the history's entry list and the category filter. A change to
 * either one rebuilds the whole row list in updateList. The other public methods pass straight
 * through to the History for selection, undo, reload and bulk removal. As with any
 * MediatorLiveData, the sources are only observed while getResults has an active observer, so rows
 * are built only then.
 */
package de.talnolor.ui.history.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ViewPlacement;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.items.EmptyHistoryItem;
import de.talnolor.data.history.items.HistoryEntryItem;
import de.talnolor.data.history.items.HistoryListItem;
import de.talnolor.data.history.items.TakeMeThereItem;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.ManagedHistory;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * History ViewModel for its views.
 */
public class HistoryListViewModel<T> extends ViewModel {

    @NonNull
    private final History<T> source;
    private final boolean enabled;
    private final boolean showTakeMeThere;
    private final boolean scrollingEnabled;
    @StringRes
    private final int emptyTextRes;
    @StringRes
    private final int secondaryTextRes;
    /**
     * Holds null until setFilter is first called, and 0 disables filtering; either way every entry
     * passes.
     */
    private MutableLiveData<Integer> filter = new MutableLiveData<>();
    @NonNull
    private final MediatorLiveData<List<HistoryListItem>> resultsLiveData;
    /**
     * Holds the last list emitted by the source and is null before the first emission; it is kept
     * so that a filter change can rebuild the rows without asking the source again.
     */
    @Nullable
    private List<HistoryItem<T>> items;

    HistoryListViewModel(@NonNull HistoryListViewModelBuilder<T> builder) {
        source = builder.source;
        enabled = builder.enabled;
        // The row needs all three conditions: the builder's scrolling flag, the UNDER placement
        // and the feature switch.
        showTakeMeThere =
                builder.scrolling && AppConfig.getInstance().getTakeMeTherePlacement() == ViewPlacement.UNDER && AppConfig.getInstance().isTakeMeThereEnabled();
        // Defaults to true when the config key is absent.
        scrollingEnabled = AppConfig.getInstance().getBoolean("TAKEMETHERE_SCROLLING", true);
        // A resource id of 0 means the builder never set one, so the default no-favorites text is
        // used.
        emptyTextRes = builder.emptyTextRes == 0 ? R.string.haf_history_no_favorites : builder.emptyTextRes;
        secondaryTextRes = builder.secondaryTextRes;

        resultsLiveData = new MediatorLiveData<>();

        final HistoryListViewModel<T> model = this;

        // Each emitted list replaces items and rebuilds the rows.
        resultsLiveData.addSource(builder.source.getEntriesLiveData(), list -> model.setItems(list));
        // A filter change rebuilds from the stored items, even if the source has not emitted
        // since.
        resultsLiveData.addSource(filter, integer -> model.onFilterChanged(integer));
    }

    /**
     * The parameter is a raw List, so the assignment is unchecked and relies on the source
     * emitting HistoryItem<T> lists.
     */
    private void setItems(List list) {
        items = list;
        updateList();
    }

    private void onFilterChanged(Integer integer) {
        updateList();
    }

    private void updateList() {
        final List<HistoryListItem> listData = new ArrayList<>();

        // Add items
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {

                final HistoryItem<T> entry = items.get(i);

                // Only GeoLocation entries are filtered, and only once a filter exists. All other
                // entries always pass.
                if (entry.getData() instanceof GeoLocation && filter.getValue() != null) {
                    final GeoLocation loc = (GeoLocation) entry.getData();

                    // For example, with filter 4 a mask of 6 passes because 6 & 4 = 4, and a mask
                    // of 1 is skipped because 1 & 4 = 0. A mask of -1 is always skipped, even
                    // though it shares every bit.
                    if (
                            filter.getValue() != 0 &&
                                    ((loc.getCategoryMask() & filter.getValue()) == 0 || loc.getCategoryMask() == -1)) {
                        // Don't add, as it doesn't match current filter.
                        continue;
                    }
                }

                listData.add(new HistoryEntryItem(items.get(i)));
            }
        }

        // Show special empty list item.
        if (listData.size() == 0) {
            // This row also appears when the history has entries but the filter removed all of
            // them.
            listData.add(new EmptyHistoryItem(emptyTextRes, secondaryTextRes));
        }

        // Finally, add a "take me there" item.
        if (scrollingEnabled && showTakeMeThere) {
            // It is inserted at index 0 after the empty row is added, so an empty list still shows
            // it first: [TakeMeThere, Empty].
            listData.add(0, new TakeMeThereItem());
        }

        // LiveData.setValue must run on the main thread, so setFilter and the source emissions
        // must happen there.
        resultsLiveData.setValue(listData);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowingTakeMeThere() {
        return showTakeMeThere;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    /**
     * @return Favorites as HistoryListView item models.
     */
    @NonNull
    public LiveData<List<HistoryListItem>> getResults() {
        return resultsLiveData;
    }

    /**
     * @return Selected item.
     */
    @NonNull
    public LiveData<HistoryItem<T>> getSelectedItem() {
        return source.getSelectedEntry();
    }

    /**
     * Restores the entry deleted last (the undo of a delete).
     */
    public void undoDelete() {
        source.applyPending();
    }

    /**
     * Reload internal state. The deleted entry is no longer offered to restore.
     */
    @UiThread
    public void refresh() {
        source.clearChanged();
        source.reload();
    }

    private static boolean isNotPinned(HistoryItem entry) {
        return !entry.isPinned();
    }

    /**
     * Remove all non-pinned items from the {@link de.talnolor.data.history.History}.
     */
    public void removeUnmatched() {
        // Wraps the source with isNotPinned as the predicate, so that removeAll is limited to
        // entries whose isPinned returns false.
        ManagedHistory<T> filtered = new ManagedHistory<>(source,
                HistoryListViewModel::isNotPinned);
        filtered.removeAll();
    }

    public void setFilter(int category) {
        filter.setValue(category);
    }

    public boolean hasLeadingFavorite() {
        // Reads the source's full entry list, not the filtered rows. An empty history gives false.
        List<HistoryItem<T>> items = source.getEntries();
        return items.size() > 0 && items.get(0) instanceof ExtendedEntry;
    }

}
