/*
 * Typed static facade over one SecurePreferences instance for the preferences file mTicketPrefs,
 * addressed by MobileShopPrefKey. Every value is stored as a string: numbers and booleans go
 * through String.valueOf on write and are parsed back on read, so a type is not recorded and the
 * caller must read a key with the same getter kind it was written with.
 */
package de.rendavia.mticket.sharedprefs;

import android.content.Context;

public class MobileShopPrefs {

    private static SecurePreferences prefs = new SecurePreferences("mTicketPrefs");

    public static boolean contains(Context context, MobileShopPrefKey key) {
        return prefs.contains(context, key.key);
    }

    public static void putString(Context context, MobileShopPrefKey key, String value) {
        prefs.putSecureString(context, key.key, value);
    }

    public static void putLong(Context context, MobileShopPrefKey key, Long value) {
        prefs.putSecureString(context, key.key, String.valueOf(value));
    }

    public static void putInteger(Context context, MobileShopPrefKey key, Integer value) {
        prefs.putSecureString(context, key.key, String.valueOf(value));
    }

    public static void putBoolean(Context context, MobileShopPrefKey key, Boolean value) {
        prefs.putSecureString(context, key.key, String.valueOf(value));
    }

    public static String getString(Context context, MobileShopPrefKey key, String defaultValue) {
        return prefs.getSecureString(context, key.key, defaultValue);
    }

    /**
     * The default is turned into text and passed through, so a missing entry parses back to it;
     * for example a default of -1 yields -1L.
     */
    public static Long getLong(Context context, MobileShopPrefKey key, long defaultValue) {
        return Long.valueOf(prefs.getSecureString(context, key.key, String.valueOf(defaultValue)));
    }

    public static Integer getInteger(Context context, MobileShopPrefKey key, int defaultValue) {
        return prefs.getSecureInteger(context, key.key, defaultValue);
    }

    /**
     * Boolean.valueOf gives true only for the text true in any letter case, so any other stored
     * text reads as false.
     */
    public static Boolean getBoolean(Context context, MobileShopPrefKey key, boolean defaultValue) {
        return Boolean.valueOf(prefs.getSecureString(context, key.key, String.valueOf(defaultValue)));
    }

    public static void remove(Context context, MobileShopPrefKey key) {
        prefs.remove(context, key.key);
    }

}
