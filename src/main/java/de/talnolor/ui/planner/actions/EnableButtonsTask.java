/*
 * Re-enables the two p2w buttons and refreshes the search buttons.
 */
package de.talnolor.ui.planner.actions;

class EnableButtonsTask implements Runnable {
    /**
     * PlannerRequestCallback posts this task after each of its terminal callbacks.
     */
    final PlannerRequestCallback owner;

    EnableButtonsTask(PlannerRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.planner.updateP2wButton.setEnabled(true);
        this.owner.planner.downloadP2wButton.setEnabled(true);
        this.owner.planner.updateSearchButtons();
    }
}
