package de.talnolor.maps.tiles;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.screen.BasicMapScreen;

import java.util.Collections;

/**
 * Shows the area reachable from a location as a tile layer of the map server; the map
 * configuration names the layer. Without one, nothing is shown.
 */
public class ReachabilityOverlay {

    private final Context context;
    private final BasicMapScreen screen;
    private HaitiTileLayer tileLayer;

    public ReachabilityOverlay(@NonNull Context context, @NonNull BasicMapScreen screen) {
        this.context = context;
        this.screen = screen;
    }

    /**
     * Shows the area reachable from the given location, replacing the one shown before.
     */
    public void show(@NonNull GeoLocation location) {
        HaitiLayer config = screen.getMapConfig().getReachability();
        if (config == null) {
            return;
        }
        if (tileLayer == null) {
            tileLayer = new HaitiTileLayer(context, config, screen);
        }
        tileLayer.setEnabled(true);
        tileLayer.setLayerIds(Collections.singleton(location.getIdentifier()));
        screen.addTileLayer(tileLayer);
    }

    /**
     * Removes the area from the map.
     * @return whether the overlay is closed
     */
    public boolean close() {
        if (tileLayer != null) {
            tileLayer.setEnabled(false);
            screen.removeTileLayer(tileLayer);
        }
        return true;
    }
}
