package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.format.LabelProvider;
import de.talnolor.utils.ChangeRoute;

/**
 * The page of a ride, up to the station where it is left.
 */
public class JourneyConSectionItemViewModel extends NavigateItemViewModel {

    private final ConnectionLoadable ride;
    private final ChangeRoute line;
    private final LabelProvider texts;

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
}
