/*
 * Turns an encoded polyline into GeoPoints: each point is a latitude delta then a longitude delta,
 * each added to a running total.
 */
package de.talnolor.utils;

import de.talnolor.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class PolylineDecoder {

    /**
     * Decodes a polyline string into a list of geographical points.
     *
     * @param encodedPolyline A string representing the polyline.
     * @return The polyline as a list of geographical points.
     */
    public static List<GeoPoint> decodePolyline(String encodedPolyline) {
        List<GeoPoint> poly = new ArrayList<>();
        // Null or empty input returns null, not the empty list.
        if (encodedPolyline == null || encodedPolyline.equals("")) {
            return null;
        }
        int index = 0;
        int len = encodedPolyline.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each char minus 63 holds five bits, lowest chunk first; 0x20 set means more
                // chunks follow, and a truncated string throws from charAt.
                b = (encodedPolyline.charAt(index++) - 63);
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit gives the sign: result 3 becomes ~1 = -2, result 2 becomes 1.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = (encodedPolyline.charAt(index++) - 63);
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            GeoPoint p = new GeoPoint(lat * 10, lng * 10);
            poly.add(p);
        }
        return poly;
    }
}
