package de.talnolor.navigation.listener;

/**
 * Told when the screen shown changes.
 */
public interface ScreenChangeListener {
    void onScreenChanged(int affectedScreen, int flags);
}
