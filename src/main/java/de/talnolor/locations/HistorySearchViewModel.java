/*
 * Configures a history suggestion source with a 100 ms delay, no minimum query length and location
 * changes ignored. When restricted it reads favorites and accepts only type 1 locations; otherwise
 * it reads the full history.
 */
package de.talnolor.locations;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.History;

/**
 * Provides history location suggestions.
 */
public class HistorySearchViewModel extends LocationSearchViewModel {
    final History<GeoLocation> source;
    final int maxResults;

    /**
     * Creates a new instance using the given context
     *
     * @param context the context
     */
    public HistorySearchViewModel(Context context, boolean restricted) {
        super(context, 100, 0, restricted, true);
        // Read once at construction, defaulting to four. Later configuration changes do not affect
        // this instance.
        maxResults = MainConfig.getInstance().getInt("LOCATION_SEARCH_MAX_HISTORY_RESULTS", 4);
        source = restricted ? FavoriteManager.getFavorites() : FavoriteManager.getHistory();
    }

    @Override
    protected LocationSearchTask createTask() {
        return new HistorySearchTask(this);
    }
}
