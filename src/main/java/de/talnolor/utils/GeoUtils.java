package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.pojo.BoundingBox;

/**
 * Provides common functions that are useful when working with coordinate points and other geo related calculations
 */
public class GeoUtils {

    /**
     * Not read by any method in this class. The methods below use 6378137 m as the sphere radius.
     */
    public static double earthRadius = 4.007501668557849E7D;

    /**
     * Calculates the distance between two geographical points.
     *
     * @param p1 The first point.
     * @param p2 The second point.
     * @return The distance in meters.
     */
    public static int distanceMeters(@NonNull GeoPoint p1, @NonNull GeoPoint p2) {
        // Identical points return 0 directly and skip the trigonometry below.
        if (p1.equals(p2)) {
            return 0;
        }
        // To radians
        double lat1 = p1.getLatitudeE6() * 0.017453292F / 1E6;
        double lat2 = p2.getLatitudeE6() * 0.017453292F / 1E6;
        // The sign of dlon does not matter, because only its cosine is used.
        double dlon = (p1.getLongitudeE6() - p2.getLongitudeE6()) * 0.017453292F / 1E6;
        // This is the spherical law of cosines. The result is a central angle in radians between 0
        // and π.
        double angularDistance = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dlon));
        // Arc length is the angle times the radius, and the cast truncates toward zero. For
        // example, 1° of latitude is 0.0174533 rad × 6378137 ≈ 111319 m.
        return (int) (angularDistance * 6378137D);
    }

    /**
     * Calculates the angle between two geographical points.
     *
     * @param p1 The first point.
     * @param p2 The second point.
     * @return The angle in degrees 0-360 degrees
     */
    public static double bearingDegrees(GeoPoint p1, GeoPoint p2) {
        // E6 values are microdegrees, so 52520000 / 1E6 = 52.52° before the conversion to radians.
        double lat1 = Math.toRadians(p1.getLatitudeE6() / 1E6d);
        double long1 = Math.toRadians(p1.getLongitudeE6() / 1E6d);
        double lat2 = Math.toRadians(p2.getLatitudeE6() / 1E6d);
        double long2 = Math.toRadians(p2.getLongitudeE6() / 1E6d);

        double dLon = long2 - long1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

        // atan2 gives an initial bearing in (-π, π], measured clockwise from north.
        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // Shifts (-180, 180] into [0, 360). For example, -90 becomes 270 and 90 stays 90.
        return (brng + 360) % 360;
    }

    /**
     * Calculates a new destination point based in a given starting point, a distance and an angle.
     *
     * @param start    The starting point.
     * @param distance The distance to travel in meters.
     * @param angle    The angle in degrees.
     * @return The new destination point.
     */
    public static GeoPoint offsetPoint(GeoPoint start, double distance, float angle) {
        // Meters become an angular distance on a sphere of radius 6378137 m. For example, 6378.137
        // m becomes 0.001 rad.
        distance /= 6378137D;
        // Convert into radians
        double fromLat = start.getLatitudeE6() * 0.017453292F / 1E6D;
        double fromLng = start.getLongitudeE6() * 0.017453292F / 1E6D;
        //Calculate next point
        double lat = Math.asin(Math.sin(fromLat) * Math.cos(distance) + Math.cos(fromLat) * Math.sin(distance) * Math.cos(angle * 0.017453292F));
        // The angle is a bearing in degrees clockwise from north, converted with the same factor
        // as the coordinates.
        double lng = fromLng + Math.atan2(Math.sin(angle * 0.017453292F) * Math.sin(distance) * Math.cos(fromLat), Math.cos(distance) - Math.sin(fromLat) * Math.sin(lat));
        //Return the new found point
        return new GeoPoint(lat / 0.017453292F, lng / 0.017453292F);
    }

    /**
     * Calculates the coordinate points representing the smallest rectangle containing all given coordinate points.
     *
     * @param points A list of geographic points.
     * @return The bounding box containing a pair of geographic points, the first element holds the lowest values and the second the highest values.
     */
    public static GeoPoint[] boundingBox(GeoPoint... points) {
        // The corner coordinates of the bounding box.
        double px1 = Integer.MAX_VALUE;
        // The minimums start high and the maximums start low, so the first non-null point sets all
        // four. With no non-null points the corners keep these extremes. The px values hold
        // latitude and the py values hold longitude.
        double py1 = Integer.MAX_VALUE;
        double px2 = Integer.MIN_VALUE;
        double py2 = Integer.MIN_VALUE;

        for (GeoPoint point : points) {
            // Null entries are skipped.
            if (point != null) {
                px1 = Math.min(px1, point.getLatitude());
                py1 = Math.min(py1, point.getLongitude());
                px2 = Math.max(px2, point.getLatitude());
                py2 = Math.max(py2, point.getLongitude());
            }
        }

        // Element 0 holds the minimum latitude and longitude. Element 1 holds the maximums.
        return new GeoPoint[]{new GeoPoint(px1, py1), new GeoPoint(px2, py2)};
    }

    /**
     * Checks if a geographic point is inside a bounding box.
     *
     * @param point  The point to check if it is contained in the bounds.
     * @param topLeft The top left point representing the lowest values of the bounds.
     * @param bottomRight   The bottom right point representing the highest values of the bounds.
     * @return <b>true</b> if the given point is within the given bounding box or <b>false</b> otherwise.
     */
    public static boolean isWithinBounds(@Nullable GeoPoint point, @NonNull GeoPoint topLeft, @NonNull GeoPoint bottomRight) {
        if (point == null) {
            return false;
        }
        // All four edges are inclusive and compared in E6 units. topLeft must hold the lower
        // latitude and longitude, matching element 0 of boundingBox.
        return topLeft.getLatitudeE6() <= point.getLatitudeE6() && bottomRight.getLatitudeE6() >= point.getLatitudeE6() && topLeft.getLongitudeE6() <= point.getLongitudeE6() && bottomRight.getLongitudeE6() >= point.getLongitudeE6();
    }

    /**
     * Whether the point lies in the area of the map: inside the bounding box of its config, edges
     * included. A map without a config or bounding box covers everything; no point is in no area.
     */
    public static boolean isInMapArea(@Nullable GeoPoint point, @Nullable MapConfig mapConfig) {
        if (point == null) {
            return false;
        }
        BoundingBox box = mapConfig != null ? mapConfig.getBoundingBox() : null;
        if (box == null) {
            return true;
        }
        double lat = point.getLatitudeE6() / 1e6;
        double lon = point.getLongitudeE6() / 1e6;
        return box.getMinLatitude() <= lat && lat <= box.getMaxLatitude()
                && box.getMinLongitude() <= lon && lon <= box.getMaxLongitude();
    }
}
