package de.talnolor.hci.handler.converter;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGeoRect;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationType;

/**
 * Turns the app's locations and points into their HCI form.
 */
public class HCIUtils {

    /**
     * The location as the server knows it: its server id (lid) when it has one, else its name,
     * type and coordinate. Null for null.
     */
    public static HCILocation toHciLocation(GeoLocation location) {
        if (location == null) {
            return null;
        }
        HCILocation loc = new HCILocation();
        loc.setName(location.getName());
        loc.setType(toHciType(location.getType()));
        if (location.getIdentifier() != null && location.getIdentifier().length() > 0) {
            loc.setLid(location.getIdentifier());
        }
        if (location.getExternalId() != null) {
            loc.setExtId(location.getExternalId());
        }
        if (location.getX() != 0 || location.getY() != 0) {
            loc.setCrd(toCoord(location.getX(), location.getY()));
        }
        return loc;
    }

    /** Station (1), address (2), point of interest (4); anything else is a coordinate. */
    public static HCILocationType toHciType(int type) {
        switch (type) {
            case 1:
                return HCILocationType.S;
            case 2:
                return HCILocationType.A;
            case 4:
                return HCILocationType.P;
            default:
                return HCILocationType.C;
        }
    }

    public static int fromHciType(HCILocationType type) {
        if (type == null) {
            return 3;
        }
        switch (type) {
            case S:
                return 1;
            case A:
                return 2;
            case P:
                return 4;
            default:
                return 3;
        }
    }

    /** x is the longitude and y the latitude, both in micro degrees. */
    public static HCICoord toCoord(int x, int y) {
        HCICoord crd = new HCICoord();
        crd.setX(x);
        crd.setY(y);
        return crd;
    }

    public static HCICoord toCoord(GeoPoint point) {
        return toCoord(point.getLongitudeE6(), point.getLatitudeE6());
    }

    public static HCIGeoRing toRing(GeoPoint center, int maxDist) {
        HCIGeoRing ring = new HCIGeoRing();
        ring.setCCrd(toCoord(center));
        ring.setMaxDist(maxDist);
        return ring;
    }

    /** The rectangle between two corners, in any order. */
    public static HCIGeoRect toRect(int x1, int y1, int x2, int y2) {
        HCIGeoRect rect = new HCIGeoRect();
        rect.setLlCrd(toCoord(Math.min(x1, x2), Math.min(y1, y2)));
        rect.setUrCrd(toCoord(Math.max(x1, x2), Math.max(y1, y2)));
        return rect;
    }
}
