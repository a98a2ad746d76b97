/*
 * Forwards each String emitted by a LiveData to a view's content description; a null value is
 * passed through unchanged.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

final class ContentDescriptionObserver implements Observer {

    final View view;

    ContentDescriptionObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        String contentDescription = (String) o;
        applyContentDescription(contentDescription);
    }

    public void applyContentDescription(@Nullable String contentDescription) {
        view.setContentDescription(contentDescription);
    }
}
