package de.talnolor.android.listeners;

import android.widget.CompoundButton;

/**
 * Receives the events forwarded by a CheckedChangeListener.
 */
public interface CheckedChangeCallback {

    /**
     * position is the value given to the CheckedChangeListener constructor.
     */
    void _internalCallbackOnCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);
}
