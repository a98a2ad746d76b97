package de.talnolor.data.offline;

import android.content.Context;

import java.util.Vector;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;

/**
 * The offline timetable data and its provider. This build has no offline data: searches find no
 * locations.
 */
public final class ProviderInfo {

    private ProviderInfo() {
    }

    /** Locations near the given one; none without offline data. */
    public static Vector<Location2> findNearby(Location2 location) {
        return new Vector<>();
    }

    public static Vector<Location2> findNearbyOfType(Location2 location, int type, boolean sorted) {
        return new Vector<>();
    }

    /** Locations matching the input; none without offline data. */
    public static Vector<Location2> search(Location2 input, int type, boolean exact, int max) {
        return new Vector<>();
    }

    public static Vector<Location2> searchOffline(Location2 input) {
        return new Vector<>();
    }

    public static Vector<Location2> searchOffline(GeoPoint from, GeoPoint to) {
        return new Vector<>();
    }

    /** The provider's text for the imprint; empty without offline data. */
    public static String getProviderText(Context context) {
        return "";
    }
}
