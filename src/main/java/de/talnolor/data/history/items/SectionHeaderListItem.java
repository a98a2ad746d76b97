package de.talnolor.data.history.items;

/**
 * A section header of the history list, by its title's string resource (0 for none).
 */
public class SectionHeaderListItem implements HistoryListItem {

    private final int title;

    public SectionHeaderListItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public long getId() {
        return ("header-" + title).hashCode();
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
