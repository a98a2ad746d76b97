/*
 * Immutable row data for the ticket list: title, info text, a value and two display flags read by
 * TicketAdapter.
 */
package de.talnolor.ticketing;

public class TicketItem {
    final TicketListFragment fragment;
    private final String title;
    private final String info;
    private final Object value;
    /**
     * When true, the adapter shows only the title; the empty-state row built in TicketListUpdater
     * sets it with an empty info string.
     */
    private final boolean nameOnly;
    private final boolean imageVisible;

    public TicketItem(TicketListFragment fragment, String title, String info, Object value, boolean nameOnly, boolean imageVisible) {
        this.fragment = fragment;
        this.title = title;
        this.info = info;
        this.value = value;
        this.nameOnly = nameOnly;
        this.imageVisible = imageVisible;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public boolean isNameOnly() {
        return nameOnly;
    }

    public boolean isImageVisible() {
        return imageVisible;
    }
}
