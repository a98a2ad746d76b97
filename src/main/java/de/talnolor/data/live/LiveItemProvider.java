package de.talnolor.data.live;

public class LiveItemProvider {
    public static Object getInstance() {
        return null;
    }
}
