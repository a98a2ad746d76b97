package de.talnolor.data.offline;

import de.talnolor.data.Location2;
import de.talnolor.data.hlib.HLibConverter;
import de.talnolor.jni.HLibLocation;

/**
 * Converts data model values into the connection kernel's handles.
 */
public final class KernelConverter {

    private KernelConverter() {
    }

    public static HLibLocation toLocation(Location2 location) {
        return HLibConverter.toLocation(location);
    }
}
