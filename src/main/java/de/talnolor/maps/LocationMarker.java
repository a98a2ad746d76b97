package de.talnolor.maps;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import de.talnolor.data.GeoLocation;

/**
 * A location to be marked on the map, with the icon to draw it with.
 */
public interface LocationMarker {
    GeoLocation getLocation();

    MarkerType getMarkerType();

    /**
     * @return the icon, or null when the icon is given as a resource
     */
    Bitmap getIconBitmap();

    /**
     * @return the drawable resource of the icon, or 0
     */
    @DrawableRes
    int getIconResource();
}
