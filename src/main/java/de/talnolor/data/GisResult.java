package de.talnolor.data;

import java.util.List;
import java.util.Vector;

/**
 * A piece of route geometry (points) for a section, drawn in the section's style.
 */
public class GisResult {

    private final Vector<GeoPoint> points;
    private final Section3 section;

    public GisResult(Vector<GeoPoint> points, Section3 section) {
        this.points = points;
        this.section = section;
    }

    /** The geometry of a section of a connection, in the section's display style. */
    public GisResult(Vector<GeoPoint> points, Section2 section) {
        this(points, section != null ? section.getDisplayStyle() : null);
    }

    public Section3 getSection() {
        return section;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    /** The line style of the section; SOLID without a section. */
    public int getStyle() {
        return section != null ? section.getStyle().getValue() : TalnolorDataTypes.LineStyle.SOLID.getValue();
    }

    /** A location at the given point of the geometry. */
    public Location2 getPoint(int index) {
        GeoPoint point = points.get(index);
        return point.toLocation(3);
    }
}
