package de.talnolor.data.json;

public class JsonHelper {
    public static Object getBoolean(Object p0, String p1) {
        return null;
    }

    public static String getString(Object p0, String p1) {
        return null;
    }
}
