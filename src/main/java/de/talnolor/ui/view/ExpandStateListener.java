package de.talnolor.ui.view;

import android.view.View;

/**
 * Told when a view is expanded or collapsed.
 */
public interface ExpandStateListener {
    void onStateChanged(View sender, boolean expanded);
}
