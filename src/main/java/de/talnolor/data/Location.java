package de.talnolor.data;

public class Location {
    private boolean name;

    public boolean getName() {
        return name;
    }
}
