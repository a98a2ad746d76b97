/*
 * Dispatches a chosen suggestion from the location search list by its numeric type. Special
 * entries open other screens. Types 96 and 95 instead resolve the current position. Ordinary named
 * locations are tracked and passed to the screen's onLocationSelected. For the position lookups,
 * the location permission is checked first and CurrentPositionResolver is started. Its result
 * reaches NearbyResultCallback, which copies the suggestion's name onto it and shows the location
 * options on the UI thread with mode 2 or 4.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.locations.OnSuggestionSelectedListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.CurrentPositionResolver;

class LocationSelectHandler implements OnSuggestionSelectedListener {

    final LocationSearchFragment screen;

    LocationSelectHandler(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuggestionSelected(@NonNull GeoLocation loc, int cursorPos) {
        // The running suggestion search is cancelled and the keyboard hidden before anything else,
        // whatever the entry type.
        screen.locationSearch.cancel();
        AppInfo.hideKeyboard(screen.getContext(),
                screen.rootView);
        // The checks run in a fixed order and the first matching type wins; for example, type 104
        // opens the input selection. A type that no check matches falls through to the
        // named-location branch, and if its name is empty it is ignored.
        if (isNearbyEntry(loc)) {
            TrackingManager.trackEvent("locationsearch-stationsnearby-pressed");
            startSelection(loc, 2);
        } else if (isMapEntry(loc)) {
            screen.openSearchScreen();
        } else if (isCurrentPositionEntry(loc)) {
            screen.openInputSelection();
        } else if (isSelectOnMapEntry(loc)) {
            TrackingManager.trackEvent("locationsearch-frommap-pressed");
            screen.openMapSelectionScreen();
        } else if (isCalendarEntry(loc)) {
            TrackingManager.trackEvent("locationsearch-fromcalendar-pressed");
            screen.openCalendarSelection();
        } else if (isJourneysEntry(loc)) {
            // Type 97 entries list the journeys near the current position.
            screen.getViewNavigator().show(new NearbyJourneysFragment(screen.talnolorContext, screen, null), screen, 7);
        } else if (isLocationEntry(loc)) {
            startSelection(loc, 4);
        } else if (loc.getName().length() > 0) {
            // Type 98 is tracked as the current position. Otherwise a favorite is tracked as such,
            // even when it sits at a selectable adapter position. A selectable position counts as
            // history, and anything else counts as a search result.
            if (loc.getType() == 98) {
                TrackingManager.trackEvent("locationsearch-currentposition-selected");
            } else {
                if (FavoriteManager.isFavorite(loc)) {
                    TrackingManager.trackEvent("locationsearch-favorite-selected");
                } else if (screen.adapter.isSelectable(cursorPos)) {
                    TrackingManager.trackEvent("locationsearch-history-selected");
                } else {
                    TrackingManager.trackEvent("locationsearch-result-selected");
                }
            }
            screen.onLocationSelected(loc);
        }
    }

    private boolean isNearbyEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 96;
    }

    private boolean isJourneysEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 97;
    }

    private boolean isLocationEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 95;
    }

    private boolean isCalendarEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 106;
    }

    private boolean isMapEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 103;
    }

    private boolean isCurrentPositionEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 104;
    }

    private boolean isSelectOnMapEntry(@NonNull GeoLocation loc) {
        return loc.getType() == 105;
    }

    /**
     * Without the permission only a snackbar is shown and nothing is resolved. Otherwise the
     * resolver shows progress but hides errors, so a failed lookup gives no message from here.
     * nearbyMode rides along in the callback: 2 for nearby entries and 4 for location entries.
     */
    private void startSelection(GeoLocation location, int nearbyMode) {
        if (!screen.permissionChecker.hasPermission()) {
            screen.showPermissionSnackbar();
            return;
        }
        AddressPickListener listener = new NearbyResultCallback(this, location, nearbyMode);
        new CurrentPositionResolver(screen.getActivity(), screen,
                null, listener, 0)
                .setShowProgress(true).setShowErrors(false).start();
    }
}
