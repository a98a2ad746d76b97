package de.talnolor.navigation.listener;

/**
 * An option of the app's navigation (menu) that was chosen.
 */
public enum NavigationOption {
    HOME,
    BACK,
    MENU
}
