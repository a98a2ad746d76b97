package de.talnolor.maps.marker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.items.MarkerView;

/**
 * A location marked on the map together with the marker the map component draws for it.
 */
public class MapMarker {
    private final GeoLocation location;
    @Nullable
    private final MarkerView view;

    public MapMarker(@NonNull GeoLocation location, @Nullable MarkerView view) {
        this.location = location;
        this.view = view;
    }

    public GeoLocation getLocation() {
        return location;
    }

    @Nullable
    public MarkerView getView() {
        return view;
    }
}
