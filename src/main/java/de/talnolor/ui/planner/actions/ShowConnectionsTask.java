/*
 * Shows a complete connection result on the overview screen. It stores the set, refreshes the
 * list, hint and sort order, and copies the set's request back to the overview and to a parent
 * request screen. It then updates the side views, matrix and state holder, announces the load for
 * accessibility, and feeds the result to the commuter updater when a push item exists.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.ConnectionSet;
import de.talnolor.features.commuter.CommuterUpdater;

import es.treenovum.desktop_app.ui.R;

class ShowConnectionsTask implements Runnable {
    final PlannerSearchListener parent;
    final ConnectionSet connections;

    ShowConnectionsTask(PlannerSearchListener parent, ConnectionSet connections) {
        this.parent = parent;
        this.connections = connections;
    }

    @Override
    public void run() {

        this.parent.planner.connections = this.connections;
        this.parent.planner.connectionAdapter.setConnectionSet(this.connections);
        this.parent.planner.connectionAdapter.refresh();
        this.parent.planner.showNoConnectionHint();
        this.parent.planner.applySortMode();
        // The request is copied only when the result carries one, so a set without a request
        // leaves the screen's request unchanged.
        if (this.connections.getRequest() != null) {
            this.parent.planner.request = this.connections.getRequest();
            if (this.parent.planner.parentFragment instanceof ConnectionRequestScreen) {
                ((ConnectionRequestScreen) this.parent.planner.parentFragment).setConnection(this.connections.getRequest());
            }
        }
        this.parent.updateSideViews();
        this.parent.planner.refreshMatrix();
        this.parent.planner.talnolorContext.getStateHolder().refresh();
        if (this.parent.planner.connectionList != null) {
            this.parent.planner.connectionList.announceForAccessibility(this.parent.planner.getContext().getString(R.string.haf_descr_conn_loaded));
        }

        if (this.parent.planner.pushItem != null) {
            // The commuter updater is created on first use and reused for later results.
            if (this.parent.planner.commuterUpdater == null) {
                this.parent.planner.commuterUpdater = new CommuterUpdater(this.parent.planner.talnolorContext, this.parent.planner.pushItem);
            }
            this.parent.planner.commuterUpdater.update(this.connections);
        }
    }
}
