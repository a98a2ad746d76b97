/*
 * Relays map events to the screen first and then to an optional delegate. requestZoom goes
 * straight to the screen's handler and then to the delegate. Overlay updates are posted to the
 * main thread as a PostedEventRunnable, which refreshes the layer and then tells the delegate.
 * Overlay clicks zoom the screen to the overlay before the delegate hears of them.
 */
package de.talnolor.maps.screen;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.ItinerarySection;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.OverlayFactory;
import de.talnolor.maps.overlay.RouteMarkerOverlay;

public class ForwardingMapListener implements MapEventListener {

    final BasicMapScreen screen;
    /**
     * Null means the screen alone handles events. PostedEventRunnable reads this field directly,
     * so it sees whatever delegate is set when the posted work runs.
     */
    @Nullable
    MapEventListener delegate;
    @Nullable
    private ItinerarySection origin;

    ForwardingMapListener(BasicMapScreen screen) {
        this(screen, null);
    }

    private ForwardingMapListener(BasicMapScreen screen, @Nullable ItinerarySection origin) {
        this.screen = screen;
        this.origin = origin;
    }

    public void setDelegate(@Nullable MapEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void requestZoom(int zoom, Runnable callback) {
        // Both receive the same callback object, the screen's handler first.
        screen.mapEventHandler.requestZoom(zoom, callback);
        if (delegate != null) {
            delegate.requestZoom(zoom, callback);
        }
    }

    @Override
    public void onOverlayUpdated(@NonNull MapOverlay event) {
        // A new main-looper Handler is created for each update, so the layer refresh and the
        // delegate call happen later on the main thread, not within this call.
        new Handler(Looper.getMainLooper()).post(new PostedEventRunnable(this, event));
    }

    @Override
    public void onOverlayClicked(@NonNull MapOverlay event) {
        // A RouteMarkerOverlay inside a walk section is zoomed to by building an overlay for the
        // whole section, offset by the marker's height for that section. Every other click zooms
        // to the clicked overlay itself.
        if (event instanceof RouteMarkerOverlay && origin instanceof ConnectionWalkSection) {
            screen.zoomToOverlayWithOffset(OverlayFactory.createSectionOverlay(screen.getContext(), (ConnectionWalkSection) origin, null), true, ((RouteMarkerOverlay) event).getMarkerHeight(origin));
        } else {
            screen.zoomToOverlay(event, true);
        }

        if (delegate != null) {
            delegate.onOverlayClicked(event);
        }
    }
}
