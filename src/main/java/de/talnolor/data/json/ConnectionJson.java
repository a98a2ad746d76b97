package de.talnolor.data.json;

import de.talnolor.data.Connection3;

public class ConnectionJson {
    public static Object toJson(Connection3 p0) {
        return null;
    }

    public static Object fromJson(String p0) {
        return null;
    }

    public static Connection3 deserialize(String p0) {
        return null;
    }

    public static String serialize(Connection3 p0) {
        return null;
    }
}
