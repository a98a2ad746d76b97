package de.talnolor.ui.adapter;

import android.support.annotation.NonNull;

import de.talnolor.data.request.options.ui.OptionUiGroup;

/**
 * Callback that a {@link OptionsAdapter} uses to request a sub-screen for an option group.
 */
public interface SubScreenListener {
    /**
     * Shows a screen containing the given option group.
     *
     * @param optionGroup the sub group for which a UI shall be built
     */
    void onSubScreenRequested(@NonNull OptionUiGroup optionGroup);
}
