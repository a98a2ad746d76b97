/*
 * Map event delegate for the navigation map screen. Zoom requests and overlay clicks are ignored.
 * An overlay update makes the content take its current connection again.
 */
package de.talnolor.navigation.map;

import android.support.annotation.NonNull;

import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.overlay.MapOverlay;

class NavigationMapEventListener implements MapEventListener {
    final NavigationMapScreen screen;

    NavigationMapEventListener(NavigationMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void requestZoom(int i, Runnable r) {

    }

    @Override
    public void onOverlayClicked(@NonNull MapOverlay mapOverlay) {

    }

    @Override
    public void onOverlayUpdated(@NonNull MapOverlay mapOverlay) {
        NavigateMapContent content = screen.getNavigateContent();

        if (content != null && content.getConnection() != null) {
            // Passes the current connection back in, so the content processes it again after the
            // overlay changed. Skipped when there is no content or no connection.
            content.setConnection(content.getConnection());
        }
    }
}
