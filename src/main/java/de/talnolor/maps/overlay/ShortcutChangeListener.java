package de.talnolor.maps.overlay;

/**
 * Told when a quick selection of the map was switched.
 */
public interface ShortcutChangeListener {
    void onShortcutChanged(String name);
}
