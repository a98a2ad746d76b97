package de.talnolor.data.history.items;

/**
 * The take-me-there row at the top of the history list (view type 6). It has no data of its own:
 * its view holder sets itself up from the take-me-there store.
 */
public class TakeMeThereItem implements HistoryListItem {

    @Override
    public long getId() {
        return -6L;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
