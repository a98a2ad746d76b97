package de.talnolor.navigation.listener;

/**
 * How the screen stack changed.
 */
public enum StackMode {
    PUSH,
    POP,
    REPLACE,
    RESET
}
