/*
 * Filters stored history or favorite locations against the query and posts them as history
 * suggestions. Entries are visited in stored order. An entry is skipped when the view model's
 * restriction rejects its type or its name fails the word-prefix match. Each kept entry carries
 * its position in the store as its index, which the comparator uses to keep stored order among
 * equal ranks. Non-empty queries stop at the configured limit.
 */
package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;

import java.util.List;

class HistorySearchTask extends LocationSearchTask {
    final HistorySearchViewModel historyViewModel;

    HistorySearchTask(HistorySearchViewModel historyViewModel) {
        super(historyViewModel);
        this.historyViewModel = historyViewModel;
    }

    @Override
    protected void search(@NonNull String query, @Nullable GeoPoint location) {
        postLoading(true);
        SuggestionList sl = new SuggestionList(historyViewModel.context);

        List<HistoryItem<GeoLocation>> entries = historyViewModel.source.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            GeoLocation loc = entries.get(i).getLocation();

            if (!historyViewModel.acceptsSuggestion(loc))
                continue;

            if (!LocationSearchViewModel.matchesQuery(query, loc.getName())) {
                continue;
            }

            LocationItem item = new LocationItem(historyViewModel.context, loc, SuggestionType.HISTORY, i);
            sl.mergeSuggestion(item);

            // With an empty query every accepted entry is collected. A limit of zero or below is
            // never reached, because the first merge into the empty list always adds an item.
            if (!query.isEmpty() && sl.size() == historyViewModel.maxResults)
                break;
        }

        postLoading(false);
        postSuggestions(sl);
    }
}
