/*
 * Boolean state callback; setNavigationActive forwards its flag to onStateChanged.
 */
package de.talnolor.app;

public interface BooleanStateCallback {

    void onStateChanged(boolean state);

    default void setNavigationActive(boolean active) {
        onStateChanged(active);
    }
}
