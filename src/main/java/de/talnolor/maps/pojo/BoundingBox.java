/*
 * Holds the latitude and longitude limits of an area as plain fields. Only getters exist, and
 * nothing here checks that each minimum lies below its maximum.
 */
package de.talnolor.maps.pojo;

/**
 * The area a map configuration covers, in degrees.
 */
public class BoundingBox {
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }
}
