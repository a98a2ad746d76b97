package de.talnolor.ticketing.dialog;

import de.talnolor.main.UrlActionListener;

import java.util.Hashtable;

/**
 * Reads the list entry of a ticket from its data: the texts of the elements mainline, subline and
 * sort.
 */
class TicketParseHandler implements UrlActionListener {
    final TicketListScreen screen;
    final TicketEntry entry;

    TicketParseHandler(TicketListScreen screen, TicketEntry entry) {
        this.screen = screen;
        this.entry = entry;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public boolean handleUrl(String name, Hashtable<String, String> attributes, boolean isEnd, String text) {
        if ("mainline".equals(name)) {
            entry.setMainline(text);
        } else if ("subline".equals(name)) {
            entry.setSubline(text);
        } else if ("sort".equals(name)) {
            entry.setSort(text);
        }
        return false;
    }

    @Override
    public void onClose() {
    }
}
