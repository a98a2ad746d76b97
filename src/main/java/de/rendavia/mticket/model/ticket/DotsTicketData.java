/*
 * Settings for a dot row animation, kept in snake-case fields; the initializers are the sizes,
 * spacing and interval a value keeps unless it is set, and color, active color and dot count start
 * unset.
 */
package de.rendavia.mticket.model.ticket;

/**
 * A row of dots of which one more (or, descending, one less) lights up every interval.
 */
public class DotsTicketData extends TicketElement {

    private String color;
    private String active_color;
    private float dot_size = 6;
    private float active_dot_size = 8;
    private float dot_spacing = 12;
    private int dot_count;
    private float interval_seconds = 1;
    private boolean descending;

    public final String getColor() {
        return color;
    }

    public final String getActiveColor() {
        return active_color;
    }

    public final float getDotSize() {
        return dot_size;
    }

    public final float getActiveDotSize() {
        return active_dot_size;
    }

    public final float getDotSpacing() {
        return dot_spacing;
    }

    /**
     * A dot_count of zero, the field's default, or a negative one both read as no count given, so
     * check this before using getDotCount.
     */
    public final boolean hasDotCount() {
        return dot_count > 0;
    }

    public final int getDotCount() {
        return dot_count;
    }

    public final float getIntervalSeconds() {
        return interval_seconds;
    }

    public final boolean isDescending() {
        return descending;
    }
}
