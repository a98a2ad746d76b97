/*
 * Applies a time picked in the planner's time dialog to the request parameters and, when
 * refreshAfter is set, reruns the search.
 */
package de.talnolor.planner;

import de.talnolor.data.CurrentTime;
import de.talnolor.main.TimeListener;

class TimeChangeListener implements TimeListener {

    final PlannerController planner;
    private final boolean refreshAfter;

    public TimeChangeListener(PlannerController planner, boolean refreshAfter) {
        this.planner = planner;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public void setTime(CurrentTime newTime, boolean isArrivalTime) {
        // requestParams must be set; showTimePicker only opens the dialog when it is.
        planner.requestParams.setTime(newTime);
        planner.requestParams.setSearchByArrival(isArrivalTime);
        planner.viewModels.getRequestViewModel().setRequest(planner.requestParams);
        if (refreshAfter) {
            planner.restartSearch();
        }
    }
}
