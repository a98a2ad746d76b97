/*
 * Receives the result of a route request made for one floor level: a successful route is cached
 * under the level id and drawn as the manager's new overlay, while request and server errors are
 * shown as short toasts. All map and toast work runs through AppInfo.runOnUiThread.
 */
package de.talnolor.maps.manager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ErrorMessages;

/**
 * Handles the result of a query to find a new route for the selected level.
 */
class LevelRequestCallback extends ConnectionRequestCallback {

    final IndoorMapLevelManager manager;
    private String levelId;

    /**
     * The id may be null; the route is then shown but never cached.
     */
    LevelRequestCallback(IndoorMapLevelManager mgr, @Nullable String id) {
        manager = mgr;
        levelId = id;
    }

    @Override
    public void onConnectionResult(Itinerary connection, ConnectionSet remoteResults) {
        // An existing entry is kept, so the first route loaded for a level stays cached and
        // FloorChooserListener reuses it instead of requesting again.
        if (levelId != null && !manager.itemCache.containsKey(levelId)) {
            // cache the route for this level
            manager.itemCache.put(levelId, connection);
        }

        AppInfo.runOnUiThread(() -> {
            // show on map
            manager.mapScreen.removeOverlay(manager.mapOverlay);
            // Becomes the tracked overlay, so the next level switch removes it.
            manager.mapOverlay = manager.mapScreen.addOverlay(connection);
        });
    }

    @Override
    public void onError(RequestError error) {
        AppInfo.runOnUiThread(() -> {

            Context ctx = manager.mapScreen.getContext();

            // Skips the toast when the screen returns no context.
            if (ctx != null) {
                Toast.makeText(ctx, ErrorMessages.getMessage(ctx, error), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onServerError(ServerException e) {
        AppInfo.runOnUiThread(() -> {
            Context ctx = manager.mapScreen.getContext();
            if (ctx != null) {
                Toast.makeText(ctx, ErrorMessages.getMessage(ctx, e), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
