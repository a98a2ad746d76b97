/*
 * Turns each search result into online suggestions for the search screen's adapter. Start and
 * error events do nothing, so after an error the previous suggestions stay on screen.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;
import de.talnolor.locations.SuggestionList;
import de.talnolor.locations.SuggestionType;
import de.talnolor.search.SearchError;
import de.talnolor.search.SearchListener;
import de.talnolor.search.SearchResult;

class SearchLocationListener implements SearchListener {

    final LocationSearchFragment screen;

    SearchLocationListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSearchStarted() {

    }

    @Override
    public void onSearchResult(SearchResult result) {
        SuggestionList list = new SuggestionList(screen.getContext());
        // A fresh list is built per result, so the adapter's suggestions are replaced rather than
        // extended.
        for (GeoLocation location : result.getLocations()) {
            list.addSuggestion(location, SuggestionType.ONLINE);
        }
        screen.adapter.setSuggestions(list);
    }

    @Override
    public void onSearchError(SearchError error) {

    }
}
