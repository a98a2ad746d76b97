package de.talnolor.data.offline;

import android.content.Context;

import java.util.Vector;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;

/**
 * The offline timetable data and its provider. This build has no offline data: searches find no
 * locations.
 */
public final class ProviderInfo {

    private ProviderInfo() {
    }

    /** Locations near the given one; none without offline data. */
    public static Vector<GeoLocation> findNearby(GeoLocation location) {
        return new Vector<>();
    }

    public static Vector<GeoLocation> findNearbyOfType(GeoLocation location, int type, boolean sorted) {
        return new Vector<>();
    }

    /** Locations matching the input; none without offline data. */
    public static Vector<GeoLocation> search(GeoLocation input, int type, boolean exact, int max) {
        return new Vector<>();
    }

    public static Vector<GeoLocation> searchOffline(GeoLocation input) {
        return new Vector<>();
    }

    public static Vector<GeoLocation> searchOffline(GeoPoint from, GeoPoint to) {
        return new Vector<>();
    }

    /** The provider's text for the imprint; empty without offline data. */
    public static String getProviderText(Context context) {
        return "";
    }
}
