/*
 * Shows the view for true and makes it INVISIBLE for false or null, so the hidden view keeps its
 * layout space.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

final class VisibilityObserver implements Observer {

    final View view;

    VisibilityObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean visible = (Boolean) o;
        applyVisibility(visible);
    }

    public void applyVisibility(@Nullable Boolean visible) {
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.INVISIBLE);
    }
}
