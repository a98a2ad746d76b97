package de.talnolor.home;

/**
 * Whether a home module is shown on the home screen.
 */
public enum HomeModuleState {
    VISIBLE,
    INVISIBLE
}
