package de.talnolor.data.json;

public class JsonUtils {
    public static String getString(Object p0, String p1) {
        return null;
    }
}
