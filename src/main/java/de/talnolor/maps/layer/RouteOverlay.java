/*
 * Follows a live-map vehicle by remembering its key and moving the map screen to the journey's
 * current position. follow and followWithZoom set the key and move at once. select moves again
 * only when the entry's journey has the followed key, and unfollow clears the key. The fields are
 * volatile, so a change made on one thread is seen by calls from another.
 */
package de.talnolor.maps.layer;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.livemap.PursuitHandler;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.marker.ProductEntry;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Keeps the selected vehicle of the live map in view while the map follows it.
 */
public class RouteOverlay implements PursuitHandler {

    private final BasicMapScreen mapScreen;
    private final LiveMapManager manager;
    /** Key of the followed vehicle, null while none is followed. */
    @Nullable
    private volatile String followedKey;
    /**
     * Zero, set by plain follow, means no zoom is requested.
     */
    private volatile float followZoom;

    public RouteOverlay(BasicMapScreen mapScreen, LiveMapManager manager) {
        this.mapScreen = mapScreen;
        this.manager = manager;
    }

    @Override
    public boolean isFollowAvailable() {
        return true;
    }

    @Override
    public boolean isAutoFollow() {
        return false;
    }

    @Override
    public boolean isFollowing() {
        return followedKey != null;
    }

    @Override
    public void follow(TrainJourney journey) {
        followZoom = 0f;
        followedKey = manager.keyOf(journey);
        moveTo(journey);
    }

    @Override
    public void followWithZoom(TrainJourney journey, int zoom) {
        followZoom = zoom;
        followedKey = manager.keyOf(journey);
        moveTo(journey);
    }

    @Override
    public void unfollow(@Nullable TrainJourney journey) {
        // A null journey stops any following. Otherwise, only the key of the followed vehicle
        // stops it.
        if (journey == null || manager.keyOf(journey).equals(followedKey)) {
            followedKey = null;
        }
    }

    /**
     * Called with the selected vehicle after its marker moved; the map follows it if it is the
     * followed one.
     */
    public void select(@Nullable ProductEntry entry) {
        if (entry != null && entry.getMarker() != null && followedKey != null
                && followedKey.equals(manager.keyOf(entry.getMarker().getJourney()))) {
            moveTo(entry.getMarker().getJourney());
        }
    }

    private void moveTo(TrainJourney journey) {
        // The position is computed for the current time. Without a position, the map stays where
        // it is.
        GeoPoint position = journey.getPosition(System.currentTimeMillis(), null, true);
        if (position == null) {
            return;
        }
        MapOptions options = new MapOptions().setBounds(position).setAnimated(true);
        // A zoom is passed only when it exceeds the screen's current zoom. Following with 15 on a
        // map at 12 passes 15, while on a map at 17 no zoom is set.
        if (followZoom > mapScreen.getZoom()) {
            options.setDefaultZoom(followZoom);
        }
        mapScreen.applyOptions(options);
    }
}
