package de.talnolor.ui.view;

import android.support.annotation.NonNull;

/**
 * Listener class for {@link MultiStateToggleButton}.
 *
 */

public interface OnToggleValueListener {

    /**
     * Called when a new value is chosen.
     * @param button The MultiStateToggleButton.
     * @param value The new value.
     */
    void onValueChanged(@NonNull MultiStateToggleButton button, int value);
}
