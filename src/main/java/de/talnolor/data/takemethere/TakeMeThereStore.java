package de.talnolor.data.takemethere;

public class TakeMeThereStore {
    public static TakeMeThereStore getInstance() {
        return null;
    }

    public int size() {
        return 0;
    }

    public Object get(int p0) {
        return null;
    }
}
