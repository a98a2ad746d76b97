/*
 * Refreshes the overview screen's matrix; PlannerSearchListener posts it when a first-connection
 * event leaves the screen without connections.
 */
package de.talnolor.ui.planner.actions;

class ResetViewTask implements Runnable {
    final PlannerSearchListener parent;

    ResetViewTask(PlannerSearchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.planner.refreshMatrix();
    }
}
