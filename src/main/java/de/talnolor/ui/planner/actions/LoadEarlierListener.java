/*
 * Handles the matrix asking for earlier connections by flagging a scroll to the first item,
 * showing matrix loading and forwarding to the given click listener.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.planner.matrix.MatrixEarlierListener;

class LoadEarlierListener implements MatrixEarlierListener {
    final ConnectionOverviewScreen outer;
    final View.OnClickListener clickListener;

    LoadEarlierListener(ConnectionOverviewScreen screen, View.OnClickListener clickListener) {
        outer = screen;
        this.clickListener = clickListener;
    }

    @Override
    public void onLoadEarlier() {
        // Nothing is loaded yet, so there is no earlier page to request.
        if (outer.connections == null) return;
        outer.scrollToFirst = true;
        outer.matrixView.setLoading(true);
        clickListener.onClick(outer.matrixView);
    }
}
