package de.talnolor.data.rss;

public class DataEntry {
    private String title;

    public String getTitle() {
        return title;
    }

    public Object getStartDate() {
        return null;
    }

    public Object getEndDate() {
        return null;
    }
}
