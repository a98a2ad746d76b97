package de.talnolor.maps.view;

/**
 * Told when the user has changed the state of a flyout, e.g. expanded it.
 */
public interface FlyoutViewListener {
    void onFlyoutStateChanged();
}
