/*
 * Shows a result extended by scrolling on the overview screen.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.ConnectionSet;

import es.treenovum.desktop_app.ui.R;

class ShowLaterConnectionsTask implements Runnable {
    final PlannerSearchListener parent;
    final ConnectionSet connections;

    ShowLaterConnectionsTask(PlannerSearchListener parent, ConnectionSet connections) {
        this.parent = parent;
        this.connections = connections;
    }

    @Override
    public void run() {

        this.parent.planner.connections = this.connections;
        this.parent.planner.connectionAdapter.setConnectionSet(this.connections);
        // The sort mode is applied before the adapter refresh so the refreshed list is already
        // sorted.
        this.parent.planner.applySortMode();
        // The adapter is refreshed only while no load task is set.
        if (this.parent.planner.loadTask == null) {
            this.parent.planner.connectionAdapter.refresh();
        }
        this.parent.updateSideViews();
        if (this.parent.planner.connectionList != null) {
            this.parent.planner.connectionList.announceForAccessibility(this.parent.planner.getContext().getString(R.string.haf_descr_conn_loaded));
        }
        // The matrix and the no-connection hint are updated after the list and the side views.
        this.parent.planner.refreshMatrix();
        this.parent.planner.showNoConnectionHint();
    }
}
