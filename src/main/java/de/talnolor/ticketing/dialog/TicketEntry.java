package de.talnolor.ticketing.dialog;

/**
 * A row of the ticket list: the ticket's id, its main and sub line, and the key it is sorted by.
 * getData gives the three texts as one line each, the form in which the list keeps them.
 */
public class TicketEntry {
    private final TicketListScreen screen;
    private final String id;
    private String mainline;
    private String subline;
    private String sort;

    public TicketEntry(TicketListScreen screen, String id) {
        this.screen = screen;
        this.id = id;
    }

    /**
     * An entry as the list keeps it (see getData).
     */
    static TicketEntry fromData(TicketListScreen screen, String id, String data) {
        TicketEntry entry = new TicketEntry(screen, id);
        String[] lines = (data != null ? data : "").split("\n", -1);
        entry.mainline = lines.length > 0 ? lines[0] : "";
        entry.subline = lines.length > 1 ? lines[1] : "";
        entry.sort = lines.length > 2 ? lines[2] : "";
        return entry;
    }

    public String getId() {
        return id;
    }

    public String getMainline() {
        return mainline;
    }

    void setMainline(String mainline) {
        this.mainline = mainline;
    }

    public String getSubline() {
        return subline;
    }

    void setSubline(String subline) {
        this.subline = subline;
    }

    public String getSort() {
        return sort;
    }

    void setSort(String sort) {
        this.sort = sort;
    }

    public String getData() {
        return line(mainline) + "\n" + line(subline) + "\n" + line(sort);
    }

    private static String line(String text) {
        return text == null ? "" : text.replace('\n', ' ');
    }

    @Override
    public String toString() {
        return mainline;
    }
}
