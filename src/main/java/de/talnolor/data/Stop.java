/*
 * Extends LineStyle with nullable label, note, code and region strings. Default methods report no
 * time, no delay and no cancellation, and map line number, category and direction onto code,
 * region and note. stopsEqual and stopHash give null-tolerant equality and hashing over the three
 * ids and these four strings.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

import java.util.Objects;

public interface Stop extends LineStyle {
    @Nullable
    String getLabel();

    @Nullable
    String getNote();

    @Nullable
    String getCode();

    @Nullable
    String getRegion();

    /** The packed time at the stop; -1 when there is none. */
    default int getTime() {
        return -1;
    }

    /** The delay in minutes; 0 without real-time. */
    default int getDelay() {
        return 0;
    }

    default boolean hasDelay() {
        return false;
    }

    default boolean isCancelled() {
        return false;
    }

    /** The index of the product type shown at the stop. */
    default int getTypeIndex() {
        // Delegates to getIndex from LineStyle.
        return getIndex();
    }

    @Nullable
    default String getLineNumber() {
        return getCode();
    }

    @Nullable
    default String getCategory() {
        return getRegion();
    }

    @Nullable
    default String getDirection() {
        return getNote();
    }

    static boolean stopsEqual(Stop s1, Stop s2) {
        // Two nulls are equal; a null and a non-null stop are not.
        if (s1 == null || s2 == null) return s1 == s2;
        return s1.getPrimaryId() == s2.getPrimaryId()
                && s1.getSecondaryId() == s2.getSecondaryId()
                && s1.getTertiaryId() == s2.getTertiaryId()
                && Objects.equals(s1.getLabel(), s2.getLabel())
                && Objects.equals(s1.getNote(), s2.getNote())
                && Objects.equals(s1.getCode(), s2.getCode())
                && Objects.equals(s1.getRegion(), s2.getRegion());
    }

    static int stopHash(Stop stop) {
        if (stop == null) return 0;
        // The ids are summed, so ids 1, 2, 3 and 3, 2, 1 both start at 6. Stops that stopsEqual
        // accepts always get the same hash, since every hashed field is compared there.
        int hash = stop.getPrimaryId() + stop.getSecondaryId() + stop.getTertiaryId();
        if (stop.getLabel() != null) hash += stop.getLabel().hashCode();
        if (stop.getNote() != null) hash += stop.getNote().hashCode();
        if (stop.getCode() != null) hash += stop.getCode().hashCode();
        if (stop.getRegion() != null) hash += stop.getRegion().hashCode();
        return hash;
    }
}
