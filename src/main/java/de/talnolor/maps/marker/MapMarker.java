package de.talnolor.maps.marker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Location2;
import de.talnolor.maps.items.MarkerView;

/**
 * A location marked on the map together with the marker the map component draws for it.
 */
public class MapMarker {
    private final Location2 location;
    @Nullable
    private final MarkerView view;

    public MapMarker(@NonNull Location2 location, @Nullable MarkerView view) {
        this.location = location;
        this.view = view;
    }

    public Location2 getLocation() {
        return location;
    }

    @Nullable
    public MarkerView getView() {
        return view;
    }
}
