package de.talnolor.maps.tiles;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestManager;

/**
 * Marks the own position on a map with layers while the map is shown: the screen adds it on resume
 * and removes it on pause.
 */
public class LocationOverlay implements PositionListener {

    private final Context context;
    private final TrafficLayerController mapState;
    private final BasicMapScreen screen;

    public LocationOverlay(@NonNull Context context, @NonNull TrafficLayerController mapState, @NonNull BasicMapScreen screen) {
        this.context = context;
        this.mapState = mapState;
        this.screen = screen;
    }

    /**
     * Starts following the own position.
     */
    public void start() {
        RequestManager.getInstance(context).addListener(this);
    }

    /**
     * Stops following the own position and removes its mark.
     */
    public void stop() {
        RequestManager.getInstance(context).removeListener(this);
        screen.getMapViewModel().setCurrentPosition(null);
    }

    @Override
    public void set(@Nullable LocationResult result) {
        screen.getMapViewModel().setCurrentPosition(result != null ? result.getGeoPoint() : null);
    }
}
