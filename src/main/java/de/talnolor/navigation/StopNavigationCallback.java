package de.talnolor.navigation;

/**
 * Told when the user confirmed to stop the navigation.
 */
public interface StopNavigationCallback {
    void onStop();
}
