/*
 * Turns the stops of one loadable section into stop-line models, one per stop and in stop order.
 * Each model gets the stop's location name, first and last flags, and the same count given to the
 * builder.
 */
package de.talnolor.planner.stoplines;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;

import java.util.ArrayList;
import java.util.List;

public class StopLineBuilder {

    private final int count;

    public StopLineBuilder(int count) {
        this.count = count;
    }

    public List<StopLineViewModel> buildStopLines(ConnectionLoadable loadable) {
        List<StopLineViewModel> items;
        items = new ArrayList<>(loadable.getStopCount());
        for (int j = 0; j < loadable.getStopCount(); j++) {
            // With three stops, first is true only for index 0 and last only for index 2. A single
            // stop is both first and last, and a section with no stops gives an empty list.
            items.add(new StopLineViewModel(
                    loadable.getStop(j).getLocation().getName(),
                    j == 0,
                    j == loadable.getStopCount() - 1,
                    count));
        }
        return items;
    }
}
