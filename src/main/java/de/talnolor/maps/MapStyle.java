package de.talnolor.maps;

/**
 * The map implementation configured by MAP_STYLE.
 */
public enum MapStyle {
    GOOGLE,
    OSM;

    /**
     * @throws IllegalArgumentException for an unknown name
     */
    public static MapStyle fromName(String name) {
        return valueOf(name);
    }
}
