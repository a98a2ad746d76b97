package de.talnolor.data;

/**
 * The drawing of a line: index, colour code and priority, also read as primary, secondary and
 * tertiary id.
 */
public interface LineStyle {
    int getIndex();

    int getColorCode();

    int getPriority();

    /** The fill colour; the colour code. */
    default int getFillColor() {
        return getColorCode();
    }

    /** The text colour; 0 for the default. */
    default int getTextColor() {
        return 0;
    }

    /** The border width; 0 for none. */
    default int getBorderWidth() {
        return 0;
    }

    /** The border colour; 0 for none. */
    default int getBorderColor() {
        return 0;
    }

    default int getPrimaryId() {
        return getIndex();
    }

    default int getSecondaryId() {
        return getColorCode();
    }

    default int getTertiaryId() {
        return getPriority();
    }
}
