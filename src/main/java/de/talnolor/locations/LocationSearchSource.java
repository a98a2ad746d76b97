package de.talnolor.locations;

import android.arch.lifecycle.LiveData;
import android.support.annotation.UiThread;

import de.talnolor.data.GeoPoint;

/**
 * A source of autocomplete location suggestions.
 */
public interface LocationSearchSource {
    /**
     * Configures this source to provide auto complete suggestions for the given user query.
     */
    @UiThread
    void setQuery(String query);

    /**
     * Configures this source to search suggestions for the given location.
     */
    @UiThread
    void setLocation(GeoPoint loc);

    /**
     * Cancels the generation of further suggestions.  Call this when the LiveData is no longer
     * used.
     */
    @UiThread
    void cancel();

    /**
     * The LiveData containing suggestions for the given query and location.
     */
    LiveData<SuggestionList> getSuggestions();

    /**
     * The LiveData containing error messages for the given query and location.
     */
    LiveData<String> getErrorText();

    /**
     * The LiveData determining the showing state of the loading indicator
     */
    LiveData<Boolean> isLoading();

}
