package de.talnolor.data;

import java.util.Date;

public class TypeConverters {
    public static Object toShortcutType(String p0) {
        return null;
    }

    public static Date toDate(Long p0) {
        return null;
    }

    public static Long fromDate(Date p0) {
        return null;
    }
}
