package de.talnolor.data.history.items;

public class SectionHeaderListItem {
    private String title;

    public String getTitle() {
        return title;
    }
}
