package de.talnolor.navigation;

/**
 * Told when a navigation is ready to start.
 */
public interface NavigationCallback {
    void onReady();
}
