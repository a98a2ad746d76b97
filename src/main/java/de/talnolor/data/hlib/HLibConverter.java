package de.talnolor.data.hlib;

import java.util.Calendar;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;

/**
 * Converts data model values into kernel handles. Dates are passed as yyyyMMdd, times as the packed
 * time of day, locations by their station number.
 */
public final class HLibConverter {

    private HLibConverter() {
    }

    public static HLibDate toDate(CurrentTime time) {
        return new HLibDate(time.get(Calendar.YEAR) * 10000 + (time.get(Calendar.MONTH) + 1) * 100 + time.get(Calendar.DAY_OF_MONTH));
    }

    public static HLibTime toTime(CurrentTime time) {
        return new HLibTime(time.getTimeOfDay());
    }

    public static HLibDate toHLibDate(CurrentTime time) {
        return toDate(time);
    }

    public static HLibTime toHLibTime(CurrentTime time) {
        return toTime(time);
    }

    /** The location's kernel handle; null for null. */
    public static HLibLocation toLocation(GeoLocation location) {
        return location == null ? null : new HLibLocation(location.getStationId());
    }

    public static HLibLocation toHLibLocation(GeoLocation location) {
        return toLocation(location);
    }

    public static HLibString toHLibString(String text) {
        return new HLibString(text == null ? 0 : text.hashCode());
    }

    /** The kernel handle of a train filter; 0 for none. */
    public static int toTrainHandle(String trainFilter) {
        if (trainFilter == null) return 0;
        try {
            return Integer.parseInt(trainFilter);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
