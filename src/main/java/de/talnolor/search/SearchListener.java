package de.talnolor.search;

import de.talnolor.data.SearchResult;

public class SearchListener {
    public void onSearchStarted() {
    }

    public void onSearchResult(SearchResult result) {
    }

    public void onSearchError(SearchError error) {
    }
}
