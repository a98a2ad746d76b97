package de.talnolor.data;

/**
 * The drawing of a line: index, colour code and priority, also read as primary, secondary and
 * tertiary id.
 */
public interface LineStyle {
    int getIndex();

    int getColorCode();

    int getPriority();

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
