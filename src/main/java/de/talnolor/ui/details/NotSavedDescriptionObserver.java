/*
 * Observes the not-saved description of the new-profile view model and writes each value, null
 * included, into the fragment's matching text view via ViewUtils.setText.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.utils.ViewUtils;

class NotSavedDescriptionObserver implements Observer {

    final NewRequestProfileFragment fragment;

    NotSavedDescriptionObserver(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The cast assumes the observed data carries CharSequence values.
        updateNotSavedDescription((CharSequence) o);
    }

    public void updateNotSavedDescription(@Nullable CharSequence savedDescription) {
        ViewUtils.setText(fragment.notSavedDescription, savedDescription);
    }
}
