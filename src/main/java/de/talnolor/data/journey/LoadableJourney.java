package de.talnolor.data.journey;

import de.talnolor.push.HciTaskFactory;
import de.talnolor.ui.details.JourneyRequestListener;

public class LoadableJourney {
    public void loadJourneyDetails(HciTaskFactory p0, JourneyRequestListener p1) {
    }
}
