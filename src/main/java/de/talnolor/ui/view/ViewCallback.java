package de.talnolor.ui.view;

import android.view.View;

/**
 * Called back with a view, e.g. one that was swiped away.
 */
public interface ViewCallback {
    void onViewReady(View view);
}
