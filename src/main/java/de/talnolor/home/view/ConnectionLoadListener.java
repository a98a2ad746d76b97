/*
 * Callback for a finished location lookup, with its search state and GPS-error flag.
 */
package de.talnolor.home.view;

import de.talnolor.positioning.LocationResult;

public interface ConnectionLoadListener {
    void onConnectionsLoaded(LocationResult result, LocationSearchState searchState, boolean showGpsError);
}
