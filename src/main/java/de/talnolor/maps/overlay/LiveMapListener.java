package de.talnolor.maps.overlay;

/**
 * Listener for settings changes.
 *
 */
public interface LiveMapListener {

    /**
     * Listener is notified via this method if LiveMapSettings are changed.
     */
    void onSettingsChanged();
}
