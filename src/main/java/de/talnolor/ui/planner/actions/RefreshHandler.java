/*
 * When a sort mode is chosen, this applies it on the overview screen, then rebuilds the matrix and
 * refreshes the connection list views.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.ui.view.SortModeListener;

class RefreshHandler implements SortModeListener {
    final ConnectionOverviewScreen outer;

    RefreshHandler(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onSortModeSelected() {
        outer.applySortMode();

        // renew the matrix as well
        outer.refreshMatrix();
        outer.connectionAdapter.refreshViews();
    }
}
