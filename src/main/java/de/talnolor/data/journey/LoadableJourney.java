package de.talnolor.data.journey;

import de.talnolor.data.Journey;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.push.HciTaskFactory;

/**
 * A journey whose details (stops, messages) are loaded on demand.
 */
public interface LoadableJourney extends Journey {
    void loadJourneyDetails(HciTaskFactory factory, RequestListener listener);
}
