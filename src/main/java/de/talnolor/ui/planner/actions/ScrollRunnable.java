package de.talnolor.ui.planner.actions;

import android.graphics.Rect;
import android.view.View;

/**
 * After a search that asked for it, the list is scrolled so the selected connection shows.
 */
class ScrollRunnable implements Runnable {
    final ConnectionOverviewScreen planner;

    ScrollRunnable(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        if (!planner.scrollAfterSearch || planner.connectionList == null) {
            return;
        }
        View item = planner.connectionList.getChildAt(planner.selectedIndex);
        if (item != null) {
            item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), false);
        }
    }
}
