/*
 * Callback that settings items and their listeners invoke once a selection has been carried out.
 */
package de.talnolor.ui.details;

public interface DoneCallback {
    void onDone();
}
