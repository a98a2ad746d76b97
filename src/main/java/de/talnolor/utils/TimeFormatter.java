package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.TimeZone;

/**
 * The device's time zone, for texts that state a time to someone elsewhere.
 */
public class TimeFormatter {

    public TimeFormatter(@NonNull Context context) {
    }

    /**
     * The offset of the device's time zone from UTC now, in whole hours.
     */
    public int getOffset() {
        return TimeZone.getDefault().getOffset(Clock.getInstance().currentTimeMillis()) / 3600000;
    }
}
