package de.talnolor.locations;

import android.content.Context;
import android.support.annotation.NonNull;

public class SuggestionAdapterBuilder {
    /**
     * Current position, nearby, calendar and map default to shown; POI and journeys default to
     * hidden.
     */
    boolean showCurrentPosition = true;
    boolean showNearby = true;
    boolean showCalendar = true;
    boolean showMap = true;

    boolean showPoi;
    boolean showJourneys;

    final Context context;

    public SuggestionAdapterBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Indicates whether fixed "current location" entries should be displayed in the list.
     */
    public void setShowCurrentPosition(boolean showCurrentPosition) {
        this.showCurrentPosition = showCurrentPosition;
    }

    /**
     * Indicates whether fixed "calendar location" entries should be displayed in the list.
     */
    public void setShowNearby(boolean showNearby) {
        this.showNearby = showNearby;
    }

    /**
     * Indicates whether fixed "nearby POI" entries should be displayed in the list.
     */
    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    /**
     * Indicates whether fixed "choose on map" entries should be displayed in the list.
     */
    public void setShowPoi(boolean showPoi) {
        this.showPoi = showPoi;
    }

    /**
     * Indicates whether fixed "nearby journeys" entries should be displayed in the list.
     */
    public void setShowJourneys(boolean showJourneys) {
        this.showJourneys = showJourneys;
    }
    /**
     * The adapter copies the flags into final fields when it is built, so setter calls made
     * afterwards do not affect an adapter already built.
     */
    public SuggestionAdapter build() {
        return new SuggestionAdapter(this);
    }
}
