package de.talnolor.loader;

public class LocationResult {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
