package de.talnolor.maps.overlay;

/**
 * Loading state of the data of an overlay.
 */
public enum OverlayState {
    IDLE,
    LOADING,
    READY,
    ERROR
}
