package de.talnolor.android.listeners;

import android.view.View;

/**
 * Receives the clicks forwarded by a ClickListener.
 */
public interface ClickCallback {

    /**
     * position is the value given to the ClickListener constructor.
     */
    void _internalCallbackOnClick(int position, View v);
}
