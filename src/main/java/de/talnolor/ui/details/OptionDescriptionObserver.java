/*
 * Observes the option description of the new-profile view model and writes each value, null
 * included, into the fragment's option description view via ViewUtils.setText.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.utils.ViewUtils;

class OptionDescriptionObserver implements Observer {

    final NewRequestProfileFragment fragment;

    OptionDescriptionObserver(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The cast assumes the observed data carries CharSequence values.
        updateOptionDescription((CharSequence) o);
    }

    public void updateOptionDescription(@Nullable CharSequence optionDescription) {
        ViewUtils.setText(fragment.optionDescription, optionDescription);
    }
}
