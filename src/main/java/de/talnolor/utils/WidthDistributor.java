package de.talnolor.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Arrays;

/**
 * Computes the column widths of a bar graph. Each column starts with its share of the duration.
 * Columns then get the width of their icon, and of their label where another column can give up
 * width it does not need for its own label; the penalties decide how much of its share a column
 * gives up (sectionProportion, 0-100: the part of its share a column keeps) and whether labels
 * count at all (overlapPenalty, noLabelPenalty).
 */
public class WidthDistributor {

    private final BarWidthSource source;
    private final PenaltySettings settings;
    private int[] widths;

    public WidthDistributor(BarWidthSource source, PenaltySettings settings) {
        this.source = source;
        this.settings = settings;
    }

    /**
     * The widths of the columns, or null without columns or width.
     */
    @Nullable
    public int[] computeWidths() {
        int count = source.getCount();
        int available = source.getAvailableWidth();
        if (count == 0 || available <= 0) {
            return null;
        }
        int totalWeight = source.getTotalWeight();
        int[] result = new int[count];
        int[] floor = new int[count];
        int[] wanted = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = totalWeight > 0 ? (int) ((long) available * source.getWeight(i) / totalWeight) : available / count;
            floor[i] = Math.max(source.getMinSegmentWidth(), settings.getNoLabelPenalty() > 0 ? source.getMinWidth(i) : 0);
            wanted[i] = settings.getOverlapPenalty() > 0 ? Math.max(floor[i], source.getPreferredWidth(i)) : floor[i];
            result[i] = Math.max(result[i], floor[i]);
        }

        // Columns that are too narrow for their label take width from columns that have more
        // than they need, but each column keeps sectionProportion percent of its share.
        for (int i = 0; i < count; i++) {
            int missing = wanted[i] - result[i];
            for (int j = 0; j < count && missing > 0; j++) {
                if (j == i) {
                    continue;
                }
                int keep = Math.max(wanted[j], result[j] * settings.getSectionProportion() / 100);
                int spare = result[j] - Math.max(keep, floor[j]);
                if (spare > 0) {
                    int moved = Math.min(spare, missing);
                    result[j] -= moved;
                    result[i] += moved;
                    missing -= moved;
                }
            }
        }

        // Too wide in total: columns above their floor give up width in proportion to the excess.
        int sum = 0;
        int aboveFloor = 0;
        for (int i = 0; i < count; i++) {
            sum += result[i];
            aboveFloor += result[i] - floor[i];
        }
        int excess = sum - available;
        if (excess > 0 && aboveFloor > 0) {
            for (int i = 0; i < count; i++) {
                result[i] -= (int) ((long) excess * (result[i] - floor[i]) / aboveFloor);
            }
        }
        widths = result;
        return result;
    }

    /**
     * Writes the last computed widths to the log.
     */
    public void logWidths() {
        Log.d("WidthDistributor", "widths " + Arrays.toString(widths) + " of " + source.getAvailableWidth());
    }
}
