/*
 * Holds one location and the position its distance is measured from, and derives the row's name,
 * distance and visibility values from them. The setters of location, position, POI filter and icon
 * call changed(), which forwards to the optional change callback; the listener and callback
 * setters do not. The other getters return fixed defaults (header, flags and pencils gone, black
 * colours, style 0) that subclasses override to show single parts. Several methods only forward to
 * another, such as setReferencePoint and both setCurrentLocation overloads to setCurrentPosition.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.home.NearbyListener;
import de.talnolor.ui.view.SimpleCallback;
import de.talnolor.utils.TextFormatter;

/**
 * What a {@link de.talnolor.ui.view.LocationView} shows of one location: name, icon, distance to
 * the current position, and which parts of the row are visible. Subclasses change single parts.
 */
public class LocationViewModel {

    /**
     * Set only by the public constructor; the no-argument constructor leaves context and location
     * null, a case getPaddingSize guards against.
     */
    protected Context context;
    protected GeoLocation location;
    @Nullable
    protected GeoPoint currentPosition;
    @Nullable
    protected Drawable icon;
    @Nullable
    private GeoPoint poiFilter;
    @Nullable
    private NearbyListener listener;
    @Nullable
    private SimpleCallback changeCallback;

    protected LocationViewModel() {
    }

    public LocationViewModel(@NonNull Context context, @Nullable GeoLocation location) {
        this.context = context;
        this.location = location;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(@Nullable GeoLocation location) {
        this.location = location;
        changed();
    }

    /**
     * Same as {@link #setCurrentPosition}.
     */
    public void setCurrentLocation(@Nullable GeoPoint position) {
        setCurrentPosition(position);
    }

    /**
     * The device location the distance is measured from.
     */
    public void setCurrentLocation(@Nullable android.location.Location location) {
        // A null device location clears the position and so hides the distance; otherwise only
        // latitude and longitude are copied into a new point.
        setCurrentPosition(location != null ? new GeoPoint(location.getLatitude(), location.getLongitude()) : null);
    }

    @Nullable
    public GeoPoint getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The position the distance is measured from; null hides the distance.
     */
    public void setCurrentPosition(@Nullable GeoPoint currentPosition) {
        this.currentPosition = currentPosition;
        changed();
    }

    /**
     * The reference point and the current position are one field, so setting either replaces the
     * other.
     */
    public void setReferencePoint(@Nullable GeoPoint referencePoint) {
        setCurrentPosition(referencePoint);
    }

    /**
     * A point of interest the location is shown relative to.
     */
    public void setPoiFilter(@Nullable GeoPoint poiFilter) {
        this.poiFilter = poiFilter;
        changed();
    }

    @Nullable
    public GeoPoint getPoiFilter() {
        return poiFilter;
    }

    public void setListener(@Nullable NearbyListener listener) {
        this.listener = listener;
    }

    @Nullable
    public NearbyListener getListener() {
        return listener;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        changed();
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    /**
     * Called back whenever a value of the model changes.
     */
    public void setChangeCallback(@Nullable SimpleCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    protected void changed() {
        if (changeCallback != null) {
            changeCallback.onTriggered();
        }
    }

    /**
     * Gives an empty string, not null, when there is no location.
     */
    public CharSequence getLocationName() {
        return location != null ? location.getName() : "";
    }

    public Typeface getNameTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTextStyle() {
        return getNameTypeface();
    }

    public boolean isDistanceHidden() {
        // The distance needs all three: a position, a location and that location's coordinate; if
        // any one is missing, the distance is hidden.
        return currentPosition == null || location == null || location.getCoordinate() == null;
    }

    public boolean isHideDistanceView() {
        return isDistanceHidden();
    }

    /**
     * The distance from the current position in meters, or -1 when hidden.
     */
    public int getDistance() {
        // Returns -1 before reading the position or the location, which may be null in the hidden
        // case.
        if (isDistanceHidden()) {
            return -1;
        }
        GeoPoint point = location.getGeoPoint();
        float[] result = new float[1];
        // distanceBetween writes the approximate distance in metres into result[0] as a float;
        // rounding gives whole metres, e.g. 1234.6 becomes 1235.
        android.location.Location.distanceBetween(currentPosition.getLatitude(), currentPosition.getLongitude(),
                point.getLatitude(), point.getLongitude(), result);
        return Math.round(result[0]);
    }

    @Nullable
    public CharSequence getDistanceText() {
        int distance = getDistance();
        // The -1 of the hidden case becomes null, so no text is shown; a distance of zero metres
        // is still formatted.
        return distance < 0 ? null : TextFormatter.formatDistance(context, distance);
    }

    public boolean isDetailsEnabled() {
        return true;
    }

    public boolean isActionsEnabled() {
        return true;
    }

    public int getHeaderVisibility() {
        return View.GONE;
    }

    public int getStartFlagVisibility() {
        return View.GONE;
    }

    public int getLeftHeaderVisibility() {
        return View.GONE;
    }

    public int getFloatingPencilVisibility() {
        return View.GONE;
    }

    public int getUpperPencilVisibility() {
        return View.GONE;
    }

    public int getRemoveButtonVisibility() {
        return View.GONE;
    }

    public boolean showsBelowText() {
        // The line below the name is shown only when there is a location and it has a description.
        return location != null && location.getDescription() != null;
    }

    public boolean showsPizzaTime() {
        return false;
    }

    public boolean hasPadding() {
        return true;
    }

    public int getPaddingSize() {
        // 8 dp in pixels: at a density of 2.0 this is 16; without a context a density of 1 is
        // assumed, giving 8.
        return Math.round(8 * (context != null ? context.getResources().getDisplayMetrics().density : 1));
    }

    @Nullable
    public Drawable getHeaderMarker() {
        return null;
    }

    public int getTopLineStyle() {
        return 0;
    }

    public int getBottomLineStyle() {
        return 0;
    }

    public int getMarkerStyle() {
        return 0;
    }

    public int getLocationColor() {
        return Color.BLACK;
    }

    public int getStartFlagColor() {
        return Color.BLACK;
    }

    /**
     * Text telling on which side of the name the location lies; none by default.
     */
    @Nullable
    public CharSequence getWhichSideText(TextView nameView) {
        // The name view is not used by this default.
        return null;
    }

    public boolean isFocusable() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isNonInteractiveChildFocusable() {
        return false;
    }

    public boolean isNameFocusable() {
        return false;
    }
}
