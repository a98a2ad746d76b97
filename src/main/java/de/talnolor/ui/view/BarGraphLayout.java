/*
 * Builds the rows of a bar graph from the view's connection, one row per shown section, and folds
 * the ride and waiting time of each hidden section between rows into the waiting time of the row
 * before it. It then sums all row times into totalSize and merges waiting times below a configured
 * share of the total weight into the ride time. Through BarWidthSource it reports row count,
 * weights, minimum widths (icon width) and preferred widths (label width). applyRowWidths takes
 * the widths from a WidthDistributor built on the view's width source, then sets each row's width
 * and start offset, and drawRows draws each row.
 */
package de.talnolor.ui.view;

import android.graphics.Canvas;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItinerarySection;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.PenaltySettings;
import de.talnolor.utils.BarWidthSource;
import de.talnolor.utils.ConnectionUtils;
import de.talnolor.utils.WidthDistributor;

import java.util.Vector;

/**
 * Lays out the rows of a BarGraphProductsView, one row (BarGraphSegment) per
 * shown section of the connection.
 */
class BarGraphLayout implements BarWidthSource {

    final BarGraphProductsView view;

    /**
     * Rows in display order; each row is linked to the next one through setNext as it is added.
     */
    Vector<BarGraphSegment> rows;

    /**
     * Sum of ride plus waiting time over all rows, computed once in the constructor and read by
     * getTotalWeight.
     */
    private int totalSize = 0;

    /**
     * Builds a row for each shown section. The times of sections that are not
     * shown are added to the waiting time of the previous row.
     */
    BarGraphLayout(BarGraphProductsView view) {
        this.view = view;
        rows = new Vector<>();
        totalSize = 0;
        // With the default of 0 no waiting time is ever merged, since the percentage computed
        // below is never negative.
        int percentMinDurToShow = AppConfig.getInstance().getInt("OVERVIEW_WAIT_PERCENT_TO_SHOW", 0);

        for (int i = 0; i < view.connection.getSectionCount(); i++) {
            BarGraphSegment row;
            ItinerarySection section = view.connection.getSection(i);

            if (view.useProductItems) {
                row = new BarGraphProductsItem(view);
            } else {
                row = new BarGraphRowRenderer(view);
            }

            // Negative durations and waiting times are clamped to 0; spacing holds the passed time
            // measured against the current time.
            row.duration = Math.max(ConnectionUtils.getDuration(view.connection, i), 0);
            row.totalDuration = Math.max(ConnectionUtils.getWaitingTime(view.connection, i), 0);
            row.spacing = ConnectionUtils.getPassedTime(view.connection, i, new CurrentTime());

            if (!ConnectionUtils.isShown(view.connection, i)) {
                // A hidden first section has no previous row and a hidden last section is skipped,
                // so both times are dropped. Example: rows A, hidden B (ride 5, wait 3), C gives A
                // 8 more minutes of waiting time.
                if (this.rows.size() > 0 && i < view.connection.getSectionCount() - 1) {
                    this.rows.lastElement().totalDuration += row.duration + row.totalDuration;
                }

                continue;
            }

            // bind runs before the row is added, so the previous row is already bound when setNext
            // is called on it.
            row.bind(section);

            if (this.rows.size() > 0) {
                this.rows.lastElement().setNext(row);
            }

            this.rows.addElement(row);
        }

        for (BarGraphSegment row : rows) {
            totalSize += (row.duration + row.totalDuration);
        }

        if (totalSize > 0) {
            // waiting times below the configured percentage of the total
            // are merged into the ride time of their row.
            for (BarGraphSegment row : rows) {
                if (getTotalWeight() > 0) {
                    // Integer division: a wait of 3 against a total weight of 100 gives 3, which
                    // is merged when the threshold is 5.
                    int waitPercent = row.totalDuration * 100 / getTotalWeight();
                    if (waitPercent < percentMinDurToShow) {
                        row.duration += row.totalDuration;
                        if (row.duration > 0) {
                            // totalDuration still holds the old wait here, because it is only
                            // zeroed on the next line. Example: duration 10, wait 2, spacing 6
                            // gives duration 12 and spacing 6 * 14 / 12 = 7.
                            row.spacing = row.spacing * (row.duration + row.totalDuration) / row.duration;
                        }
                        row.totalDuration = 0;
                    }
                }
            }
        }
    }

    /**
     * Applies the algorithm of dynamic sizing for the rows.
     */
    final void applyRowWidths() {
        // Before the view has a width nothing is laid out, and the rows keep their earlier widths
        // and offsets.
        if (getAvailableWidth() <= 0) {
            return;
        }

        WidthDistributor abiter = new WidthDistributor(view.widthSource, PenaltySettings.getInstance());
        int[] widths = abiter.computeWidths();

        // A null result leaves all rows unchanged.
        if (widths == null) {
            return;
        }

        int fromLeft = view.getPaddingLeft();
        int fromRight = view.getWidth() - view.getPaddingRight();

        // the bargraph does nothing with all it's children but
        // update their drawn offsets and width.
        for (int i = 0; i < widths.length; i++) {
            rows.get(i).setWidth(widths[i]);
            // In right-to-left mode each offset is the row's right edge and the cursor moves left;
            // otherwise it is the left edge and the cursor moves right.
            if (view.rightToLeft) {
                rows.get(i).setOffset(fromRight);
                fromRight -= widths[i];
            } else {
                rows.get(i).setOffset(fromLeft);
                fromLeft += widths[i];
            }
        }

        // dump the actual used widths in debug builds.
        if (AppInfo.isDebug()) {
            abiter.logWidths();
        }
    }

    public void drawRows(Canvas c) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).draw(c);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public int getWeight(int col) {
        return rows.get(col).duration + rows.get(col).totalDuration;
    }

    @Override
    public int getMinWidth(int col) {
        return rows.get(col).iconWidth;
    }

    @Override
    public int getPreferredWidth(int col) {
        return rows.get(col).measure();
    }

    @Override
    public int getMinSegmentWidth() {
        return view.minSegmentWidth;
    }

    @Override
    public int getAvailableWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    @Override
    public int getTotalWeight() {
        // The weight never drops below minTotalDuration unless the full-width setting is on.
        // Example: totalSize 30 and minTotalDuration 60 give 60, which also serves as the divisor
        // for the constructor's percentage.
        return (totalSize > view.minTotalDuration)
                || PenaltySettings.getInstance().isUseFullWidth() ? totalSize : view.minTotalDuration;
    }

    int getFirstRowSize() {
        // Returns 0 when there are no rows.
        return (rows.size() == 0) ? 0 : rows.get(0).getHeight();
    }
}
