/*
 * Each conversion passes its argument straight to the same-named HLibConverter method, so kernel
 * and HLib conversions give the same handles; the private constructor keeps the class from being
 * instantiated.
 */
package de.talnolor.data.offline;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.hlib.HLibConverter;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibTime;

/**
 * Converts data model values into the connection kernel's handles.
 */
public final class KernelConverter {

    private KernelConverter() {
    }

    public static HLibDate toDate(CurrentTime time) {
        return HLibConverter.toDate(time);
    }

    public static HLibTime toTime(CurrentTime time) {
        return HLibConverter.toTime(time);
    }

    public static HLibLocation toLocation(GeoLocation location) {
        return HLibConverter.toLocation(location);
    }
}
