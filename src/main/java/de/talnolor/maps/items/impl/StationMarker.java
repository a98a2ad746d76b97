/*
 * A map marker for one location, drawn at that location's point. It also keeps the list of
 * location markers bound to it by the overlays that share the location.
 */
package de.talnolor.maps.items.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.LocationMarker;
import de.talnolor.maps.component.listeners.MapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The marker of a location. Several overlays may mark the same location; each binds its marker
 * to it.
 */
public class StationMarker extends MapMarker {
    private final LocationMarker locationMarker;
    private final List<LocationMarker> bound = new ArrayList<>();

    public StationMarker(@NonNull Context context, @NonNull LocationMarker locationMarker, @Nullable Bitmap icon, @NonNull MapFragment owner) {
        super(icon, locationMarker.getLocation().getGeoPoint());
        this.locationMarker = locationMarker;
    }

    @Override
    public LocationMarker getLocationMarker() {
        return locationMarker;
    }

    /**
     * Each location marker is held once, however often it is bound. unbind removes it, and
     * unbinding one that was never bound changes nothing.
     */
    public void bind(@NonNull Context context, @NonNull LocationMarker marker) {
        if (!bound.contains(marker)) {
            bound.add(marker);
        }
    }

    public void unbind(@NonNull Context context, @NonNull LocationMarker marker) {
        bound.remove(marker);
    }
}
