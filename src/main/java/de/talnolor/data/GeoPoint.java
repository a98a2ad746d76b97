package de.talnolor.data;

/**
 * A WGS84 coordinate, held in micro degrees.
 */
public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    /** Micro degrees. */
    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /** Degrees. */
    public GeoPoint(double latitude, double longitude) {
        this((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
    }

    public GeoPoint(GeoLocation location) {
        this(location.getLatitudeE6(), location.getLongitudeE6());
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public double getLatitude() {
        return latitudeE6 / 1e6;
    }

    public double getLongitude() {
        return longitudeE6 / 1e6;
    }

    /** The longitude in micro degrees. */
    public int getX() {
        return longitudeE6;
    }

    /** The latitude in micro degrees. */
    public int getY() {
        return latitudeE6;
    }

    /** A point within the WGS84 range that is not 0/0. */
    public boolean isValid() {
        return !(latitudeE6 == 0 && longitudeE6 == 0)
                && Math.abs(latitudeE6) <= 90000000 && Math.abs(longitudeE6) <= 180000000;
    }

    /** A coordinate location of the given type at this point. */
    public GeoLocation toLocation(int type) {
        GeoLocation location = new GeoLocation("", longitudeE6, latitudeE6);
        location.setType(type == 0 ? 3 : type);
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint other = (GeoPoint) o;
        return latitudeE6 == other.latitudeE6 && longitudeE6 == other.longitudeE6;
    }

    @Override
    public int hashCode() {
        return 31 * latitudeE6 + longitudeE6;
    }

    @Override
    public String toString() {
        return getLatitude() + "," + getLongitude();
    }
}
