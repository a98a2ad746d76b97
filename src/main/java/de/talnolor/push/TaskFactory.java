/*
 * Declares the factory for the AsyncTasks behind location, connection and reconnect requests, each
 * with a Boolean result.
 */
package de.talnolor.push;

import android.os.AsyncTask;

import de.talnolor.data.Itinerary;
import de.talnolor.data.Journey;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.classic.JourneyRequest;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.listener.RequestListener;

public abstract class TaskFactory {

    public abstract AsyncTask<Void, Void, Boolean> createLocationTask(JourneyReference station, RequestListener listener);

    /**
     * The HciTaskFactory implementation returns null when no task fits the given itinerary,
     * request and route.
     */
    public abstract AsyncTask<Void, Void, Boolean> createConnectionTask(JourneyRequest request, Itinerary conn, int flags, RouteTarget route, JourneyChangeListener listener);

    public abstract AsyncTask<Void, Void, Boolean> createReconnectTask(boolean reconnect, Journey journey, JourneyChangeListener listener);

}
