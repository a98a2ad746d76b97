package de.talnolor.data;

import java.util.List;

public class CoordinateList {
    private List<GeoPoint> arg0;

    public CoordinateList(List<GeoPoint> arg0) {
        this.arg0 = arg0;
    }

    public List<GeoPoint> getPoints() {
        return null;
    }
}
