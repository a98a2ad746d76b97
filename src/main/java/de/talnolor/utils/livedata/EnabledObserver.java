/*
 * Applies Boolean values from a LiveData to a view's enabled state.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

final class EnabledObserver implements Observer {

    final View view;

    EnabledObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean enabled = (Boolean) o;
        applyEnabled(enabled);
    }

    public void applyEnabled(@Nullable Boolean enabled) {
        // Null is ignored, so the view keeps its last enabled state.
        if (enabled != null) {
            view.setEnabled(enabled);
        }
    }
}
