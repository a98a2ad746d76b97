/*
 * Adds result delivery to ForwardingListener for a SearchStrategy: onResults passes the list to
 * each registered TrainSearchListener unless isActive is false.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.ForwardingListener;

import java.util.List;

/**
 * Forwards search results to all listeners of a search strategy.
 */
public class ForwardingTrainSearchListener extends ForwardingListener implements TrainSearchListener
{
    final SearchStrategy search;

    protected ForwardingTrainSearchListener(SearchStrategy search)
    {
        super(search);
        this.search = search;
    }

    @Override
    public void onResults(final List<TrainJourney> results)
    {
        // This is the same object as the superclass owner, so this lock is the one the other
        // events and the hub's add and remove take.
        synchronized (search) {
            if (!isActive()) {
                return;
            }

            for (TrainSearchListener listener : search.listeners) {
                listener.onResults(results);
            }
        }
    }
}
