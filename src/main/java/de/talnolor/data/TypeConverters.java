package de.talnolor.data;

import de.talnolor.shortcuts.ShortcutType;

import java.util.Date;

/**
 * Column conversions of the app database: a shortcut type is stored by its name, a date as
 * milliseconds; null stays null.
 */
public class TypeConverters {
    public static ShortcutType toShortcutType(String name) {
        return name == null ? null : ShortcutType.valueOf(name);
    }

    public static String fromShortcutType(ShortcutType type) {
        return type == null ? null : type.name();
    }

    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
