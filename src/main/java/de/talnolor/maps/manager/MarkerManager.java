package de.talnolor.maps.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;

import es.treenovum.desktop_app.ui.R;

/**
 * Displays single markers, such as a selected location or the start of the current footwalk section.
 */
public class MarkerManager {

    private MapController markerLayer;
    private Context context;
    private int markerDiameter;
    //dummy start location used for "current footwalk section"
    private GeoLocation dummyLocation;

    private MarkerView startMarker;
    private MarkerView endMarker;
    private GeoLocation selectedLocation;

    private MarkerView startMarkerOverlay;


    public MarkerManager(@NonNull Context context, @NonNull MapController markerLayer) {
        this.context = context;
        this.markerLayer = markerLayer;
        this.markerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);
    }

    /**
     * Acts only when an end marker exists. It deselects that marker, passes the previously
     * selected location to showLocation and resets startMarker, so the next showEndMarker call
     * shows again.
     */
    private void clearMarker() {
        if (endMarker != null) {
            endMarker.setSelected(false, context);
            markerLayer.showLocation(selectedLocation);

            endMarker = null;
            selectedLocation = null;
            startMarker = null;
        }
    }

    private void clearStartMarker() {
        if (startMarkerOverlay != null) {
            markerLayer.showLocation(dummyLocation);
            dummyLocation = null;
            startMarkerOverlay = null;
        }
    }

    /**
     * Shows the given location as the single marker, replacing the previous one, and returns its overlay.
     *
     * @param location Location to be shown.
     */
    public MarkerView showMarker(GeoLocation location) {
        clearMarker();

        // A null or hidden location leaves no marker, so null is returned.
        if (location != null && !location.isHidden()) {
            Bitmap icon = BitmapUtils.toBitmap(context, new DestinationText(context, location).getDrawable(14f), markerDiameter);
            MapMarker mapMarker = new MapMarker(location, icon, MarkerType.NORMAL);
            endMarker = markerLayer.addMarker(mapMarker);
            endMarker.setSelected(true, context);

            this.selectedLocation = location;
        }

        return endMarker;
    }

    public boolean hasMarker() {
        return selectedLocation != null;
    }

    public GeoLocation getLocation() {
        return selectedLocation;
    }

    /**
     * Shows the given location as end marker if none is set, otherwise removes the end marker, and returns the end marker.
     *
     * @param location Location to be shown.
     */
    public MarkerView showEndMarker(GeoLocation location) {
        // Toggles: the first call shows the location as end marker, the next call clears it and
        // returns null.
        if (startMarker == null) {
            startMarker = showMarker(location);
            if (startMarker != null)
                startMarker.setEndMarker(true);
        } else
            startMarker = showMarker(null);
        return startMarker;
    }


    /**
     * The argument is ignored; the current end marker is returned.
     */
    public MarkerView getMarker(GeoLocation location) {
        return startMarker;
    }

    /**
     * The first non-null point creates the dummy location and its marker. Later points only move
     * the marker, and null removes both.
     */
    public void showStartMarker(GeoPoint location) {
        if (location != null) {
            if (startMarkerOverlay == null) {
                int markerDiameterStartMarker = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter);
                dummyLocation = new GeoLocation("CURRENT_FOOTWALK_SECTION_DUMMY_LOCATION", location.getLatitude(), location.getLongitude());
                dummyLocation.setProductClasses(99);
                Bitmap icon = BitmapUtils.fromResource(context, R.drawable.haf_prod_marker, markerDiameterStartMarker);
                MapMarker mapMarker = new MapMarker(dummyLocation, icon, MarkerType.NORMAL);
                startMarkerOverlay = markerLayer.addMarker(mapMarker);
            } else
                startMarkerOverlay.setPosition(location);
        } else
            clearStartMarker();
    }


    /**
     * Returns whether the given location is the dummy location shown for the "current footwalk section".
     *
     * @return true if the given location is the dummy location; false otherwise
     */
    public boolean isDummyLocation(GeoLocation location) {
        // Compares by identity, so only the object created in showStartMarker matches.
        return dummyLocation != null && dummyLocation == location;
    }
}
