package de.talnolor.data;

import java.util.List;
import java.util.Vector;

/**
 * A piece of route geometry (points) for a section, drawn in the section's style.
 */
public class GisResult {

    private final Vector<GeoPoint> points;
    private SectionStyle section;

    public GisResult(Vector<GeoPoint> points, SectionStyle section) {
        this.points = points;
        this.section = section;
    }

    /** The geometry of a section of a connection, in the section's display style. */
    public GisResult(Vector<GeoPoint> points, ItinerarySection section) {
        this(points, section != null ? section.getDisplayStyle() : null);
    }

    public SectionStyle getSection() {
        return section;
    }

    /** Sets the style of a piece that has no section of its own. */
    public void setSection(SectionStyle section) {
        this.section = section;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    /** How a piece is drawn: its colour and the stop marker at its start. */
    public static final class Style {
        private SectionStyle section;

        Style(SectionStyle section) {
            this.section = section;
        }

        /** The line colour; 0 for the default. */
        public int getColor() {
            return section.getColorCode();
        }

        public Stop getStop() {
            return section.getFrom();
        }

        public TalnolorDataTypes.LineStyle getLineStyle() {
            return section.getStyle();
        }
    }

    /** The drawing style of the piece; null without a section. */
    public Style getStyle() {
        return section != null ? new Style(section) : null;
    }

    /** A location at the given point of the geometry. */
    public GeoLocation getPoint(int index) {
        GeoPoint point = points.get(index);
        return point.toLocation(3);
    }
}
