/*
 * Handles the matrix asking for later connections by flagging a scroll to the last item, showing
 * matrix loading and forwarding to the given click listener.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.planner.matrix.MatrixLaterListener;

class LoadLaterListener implements MatrixLaterListener {
    final ConnectionOverviewScreen outer;
    final View.OnClickListener clickListener;

    LoadLaterListener(ConnectionOverviewScreen screen, View.OnClickListener clickListener) {
        outer = screen;
        this.clickListener = clickListener;
    }

    @Override
    public void onLoadLater() {
        // Without a loaded connection set there is no later page.
        if (outer.connections == null) return;
        outer.scrollToLast = true;
        outer.matrixView.setLoading(true);
        clickListener.onClick(outer.matrixView);
    }
}
