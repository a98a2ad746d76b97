package de.talnolor.maps.view;

/**
 * The states of the historic playback of the live map.
 */
public enum PlaybackState {
    /** The playback controls are hidden. */
    STATE_INVISIBLE,
    /** The controls are shown; no time is played back. */
    STATE_INITIAL,
    /** A past time is played back. */
    STATE_START_RUN
}
