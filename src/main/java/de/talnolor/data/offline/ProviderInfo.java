package de.talnolor.data.offline;

import java.util.Vector;

import android.content.Context;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;

public class ProviderInfo {
    public static Object findNearby(Location2 p0) {
        return null;
    }

    public static Object findNearbyOfType(Location2 p0, int p1, boolean p2) {
        return null;
    }

    public static Vector<Location2> search(Location2 p0, int p1, boolean p2, int p3) {
        return null;
    }

    public static Object searchOffline(Location2 p0) {
        return null;
    }

    public static Object searchOffline(GeoPoint p0, GeoPoint p1) {
        return null;
    }

    public static String getProviderText(Context p0) {
        return null;
    }
}
