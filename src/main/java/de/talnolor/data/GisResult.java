package de.talnolor.data;

import java.util.List;
import java.util.Vector;

public class GisResult {
    private Vector<GeoPoint> arg0;
    private Section2 arg1;
    private Section3 section;
    private List<GeoPoint> points;
    private int style;

    public GisResult(Vector<GeoPoint> arg0, Section2 arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public GisResult(Vector<GeoPoint> arg0, Section3 arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public Section3 getSection() {
        return section;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public int getStyle() {
        return style;
    }

    public Location2 getPoint(int p0) {
        return null;
    }
}
