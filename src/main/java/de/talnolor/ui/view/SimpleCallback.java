package de.talnolor.ui.view;

/**
 * A callback without arguments.
 */
public interface SimpleCallback {
    void onTriggered();
}
