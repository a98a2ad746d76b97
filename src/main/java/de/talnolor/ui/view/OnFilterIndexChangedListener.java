package de.talnolor.ui.view;

/**
 * Listener for filter index changed events.
 */
public interface OnFilterIndexChangedListener {

    /**
     * Receives the newly selected filter index.
     */
    void onIndexChanged(int index);
}
