package de.talnolor.search;

public class SearchResult {
    public Object getLocations() {
        return null;
    }
}
