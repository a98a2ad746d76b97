/*
 * Map overlay that shows one marker at a fixed location and no lines. prepareData builds the
 * marker, and its bitmap depends on the marker type given to the constructor.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

public class LocationOverlay extends MapOverlay {

    /**
     * Location and type are fixed in the constructor; prepareData reads both each time it rebuilds
     * the marker.
     */
    private GeoLocation location;
    private MarkerType markerType;

    LocationOverlay(Context context, GeoLocation  location, MarkerType markerType, MapEventListener
            eventListener) {
        super(context, eventListener);

        this.location = location;
        this.markerType = markerType;
    }

    @Override
    protected void prepareData() {
        // No polylines. The only content is the marker added to markers.
        polylines = new Vector<>();

        markers = new Vector<>();

        markers.add(new MapMarker(
                location, createMarkerBitmap(), markerType));
    }

    private Bitmap createMarkerBitmap() {
        // START and DESTINATION use fixed drawables; every other type renders a DestinationText
        // drawable for the location, scaled to the inherited markerSize.
        switch (markerType) {
            case START:
                return BitmapUtils.loadBitmap(context, R.drawable.haf_location_start, markerSize);
            case DESTINATION:
                return BitmapUtils.loadBitmap(context, R.drawable.haf_location_target, markerSize);
            default:
                return BitmapUtils.toBitmap(context, new DestinationText(context, location)
                        .createDrawable(14.5F), markerSize);
        }
    }

}
