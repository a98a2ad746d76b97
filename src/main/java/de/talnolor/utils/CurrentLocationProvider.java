package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import es.treenovum.desktop_app.ui.R;

/**
 * The "current position" location entry, and the products of a location by product class.
 */
public final class CurrentLocationProvider {

    /** The location type of the current position entry. */
    public static final int TYPE_CURRENT_POSITION = 98;

    private static final List<GeoLocation> nearestLocations = new ArrayList<>();

    private CurrentLocationProvider() {
    }

    /**
     * A new location that stands for the device's position; it is resolved when a request uses
     * it.
     */
    @NonNull
    public static GeoLocation getCurrentLocation(@NonNull Context context) {
        GeoLocation location = new GeoLocation(context.getString(R.string.haf_current_position));
        location.setType(TYPE_CURRENT_POSITION);
        location.setCurrentPosition(true);
        return location;
    }

    @NonNull
    public static GeoLocation create(@NonNull Context context) {
        return getCurrentLocation(context);
    }

    @NonNull
    public static GeoLocation getLocation(@NonNull Context context) {
        return getCurrentLocation(context);
    }

    /**
     * The locations last found near the device (a copy, nearest first when sorted by the caller).
     */
    @NonNull
    public static List<GeoLocation> getLocations() {
        synchronized (nearestLocations) {
            return new ArrayList<>(nearestLocations);
        }
    }

    /**
     * The products of the location whose product class is in the bit field.
     */
    @NonNull
    public static List<Product> getProducts(@Nullable GeoLocation location, int bitfield) {
        return getProducts(location, bitfield, false);
    }

    /**
     * @param distinct whether a line that the location lists more than once is kept only once
     */
    @NonNull
    public static List<Product> getProducts(@Nullable GeoLocation location, int bitfield, boolean distinct) {
        List<Product> result = new ArrayList<>();
        if (location == null || location.getProducts() == null) {
            return result;
        }
        Set<String> names = new HashSet<>();
        for (Product product : location.getProducts()) {
            if ((product.getProductClass() & bitfield) == 0) {
                continue;
            }
            if (distinct && !names.add(String.valueOf(product.getDisplayName()))) {
                continue;
            }
            result.add(product);
        }
        return result;
    }

    @NonNull
    public static List<Product> filterProducts(@Nullable GeoLocation location, int bitfield) {
        return getProducts(location, bitfield, false);
    }

    @NonNull
    public static List<Product> getProductsForBitfield(@Nullable GeoLocation location, int bitfield) {
        return getProducts(location, bitfield, false);
    }
}
