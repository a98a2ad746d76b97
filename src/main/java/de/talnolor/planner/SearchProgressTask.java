package de.talnolor.planner;

import java.util.TimerTask;

/**
 * Fires when a search runs longer than a moment: the search is then shown as pending.
 */
class SearchProgressTask extends TimerTask {
    final PlannerController planner;

    SearchProgressTask(PlannerController planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        planner.viewModels.getRequestViewModel().setReady(false);
    }
}
