/*
 * Holds a ride, its route and its label texts for a kids navigation page. It builds the ride's
 * stop lines when they are first asked for and colours them in the route's line colour.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.format.LabelProvider;
import de.talnolor.planner.stoplines.StopLineBuilder;
import de.talnolor.utils.ChangeRoute;

import java.util.List;

/**
 * The page of a ride, up to the station where it is left.
 */
public class JourneyConSectionItemViewModel extends NavigateItemViewModel {

    private final ConnectionLoadable ride;
    private final ChangeRoute line;
    private final LabelProvider texts;
    private List<StopLineViewModel> stopLines;

    public JourneyConSectionItemViewModel(ConnectionLoadable ride, ChangeRoute line, LabelProvider texts) {
        this.ride = ride;
        this.line = line;
        this.texts = texts;
    }

    public ConnectionLoadable getRide() {
        return ride;
    }

    public ChangeRoute getLine() {
        return line;
    }

    public LabelProvider getTexts() {
        return texts;
    }

    /**
     * The ride's stops, one line each, for the page's stop list.
     */
    public List<StopLineViewModel> getStopLines() {
        // Built on the first call and cached, so later calls return the same list. A later change
        // to the ride's stops or to the line colour is not picked up.
        if (stopLines == null) {
            stopLines = new StopLineBuilder(ride.getStopCount()).buildStopLines(ride);
            for (StopLineViewModel stop : stopLines) {
                // The colour is set after building because the builder only receives the ride, not
                // its route.
                stop.setLineColor(line.getLineColor());
            }
        }
        return stopLines;
    }
}
