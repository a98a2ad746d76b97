/*
 * Callbacks a search reports to as it starts, succeeds or fails.
 */
package de.talnolor.search;

public interface SearchListener {
    void onSearchStarted();

    void onSearchResult(SearchResult searchResult);

    void onSearchError(SearchError searchError);
}
