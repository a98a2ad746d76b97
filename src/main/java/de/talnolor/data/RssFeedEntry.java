package de.talnolor.data;

public class RssFeedEntry {
    private String key;

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return null;
    }
}
