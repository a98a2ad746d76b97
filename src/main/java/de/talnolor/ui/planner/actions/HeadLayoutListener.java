package de.talnolor.ui.planner.actions;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows the connection header once it has been laid out with its new connection.
 */
class HeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConnectionDetailsFragment fragment;

    HeadLayoutListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.connectionHead == null) {
            return;
        }
        fragment.connectionHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.connectionHead.setVisibility(View.VISIBLE);
    }
}
