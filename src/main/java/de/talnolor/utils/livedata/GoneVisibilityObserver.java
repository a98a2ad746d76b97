/*
 * Shows the view for true and hides it with GONE for false or null, so the hidden view takes no
 * layout space.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

final class GoneVisibilityObserver implements Observer {

    final View view;

    GoneVisibilityObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean visible = (Boolean) o;
        applyGoneVisibility(visible);
    }

    public void applyGoneVisibility(@Nullable Boolean visible) {
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }
}
