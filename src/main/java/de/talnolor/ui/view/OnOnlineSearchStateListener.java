package de.talnolor.ui.view;

import android.view.View;

/**
 * Listener for offline/online search mode changes.
 *
 */
public interface OnOnlineSearchStateListener {

    /**
     * Online/offline state changes.
     *
     * @param button   Changed button.
     * @param isOnline True if the button now is in online mode.
     */
    void onStateChanged(View button, boolean isOnline);
}
