/*
 * Marker style for the stop marker on a line, with a stable integer id used in layout attributes.
 */
package de.talnolor.ui.view.perl;

public enum MarkerStyle {
    NONE(0),
    BIG(1),
    SMALL(2),
    GAP(3);

    private final int value;

    MarkerStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static MarkerStyle fromValue(int value) {
        for (MarkerStyle style : values()) {
            if (style.getValue() == value) {
                return style;
            }
        }
        // Any id outside 0 to 3, for example 4, throws an IllegalArgumentException.
        throw new IllegalArgumentException("Invalid MarkerStyle! ID was " + value);
    }
}
