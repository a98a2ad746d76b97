package de.talnolor.maps.items;

import android.content.Context;

import de.talnolor.data.GeoPoint;

/**
 * A marker as the map component draws it. The map keeps it until no overlay, selection or pin
 * holds it any more.
 */
public interface MarkerView {
    /**
     * A pinned marker stays on the map while its overlay is shown.
     */
    void setPinned(boolean pinned);

    void setSelected(boolean selected, Context context);

    void setEndMarker(boolean endMarker);

    void setHighlighted(boolean highlighted);

    void setPosition(GeoPoint position);

    void setRotation(float rotation);
}
