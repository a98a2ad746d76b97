package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Location2;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Overlay with a marker for each of a list of locations.
 */
public class LocationListOverlay extends MapOverlay {
    private final List<Location2> locations;

    LocationListOverlay(Context context, @NonNull List<Location2> locations, MapEventListener listener) {
        super(context, listener);
        this.locations = new ArrayList<>(locations);
    }

    @Override
    protected void prepareData() {
        polylines = new Vector<>();
        markers = new Vector<>();
        for (Location2 location : locations) {
            if (location != null) {
                markers.add(new MapMarker(location, BitmapUtils.toBitmap(context, new DestinationText(context, location)
                        .createDrawable(14.5F), markerSize), MarkerType.NORMAL));
            }
        }
    }
}
