package de.talnolor.requests.defaults;

public class RequestDefaults {
    public static Object create() {
        return null;
    }
}
