package de.talnolor.utils;

/**
 * The columns of a bar graph whose widths a {@link WidthDistributor} computes.
 */
public interface BarWidthSource {

    int getCount();

    /** The duration that a column stands for. */
    int getWeight(int col);

    /** The width below which the column's icon does not fit. */
    int getMinWidth(int col);

    /** The width at which the column's label fits. */
    int getPreferredWidth(int col);

    /** The smallest width of any column. */
    int getMinSegmentWidth();

    int getAvailableWidth();

    /** The duration that the whole available width stands for. */
    int getTotalWeight();
}
