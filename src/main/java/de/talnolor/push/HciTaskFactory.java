/*
 * Supplies the AsyncTasks for connection, reconnect and location requests from a lazily created
 * singleton bound to the first Context passed in. Connection tasks are chosen by the itinerary's
 * concrete type and the route target. Unsupported combinations yield null, which callers must
 * handle.
 */
package de.talnolor.push;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.Journey;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.classic.ClassicConnection;
import de.talnolor.data.classic.ClassicJourney;
import de.talnolor.data.classic.JourneyRequest;
import de.talnolor.data.hci.HciConnection;
import de.talnolor.data.hci.HciJourney;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.data.offline.OfflineJourney;
import de.talnolor.hci.client.JourneyDetailsTask;
import de.talnolor.hci.client.OnlineLookupTask;
import de.talnolor.hci.client.RequestTask;
import de.talnolor.request.task.GisRouteTask;
import de.talnolor.request.task.JourneyRefreshTask;

public class HciTaskFactory extends TaskFactory {
    private Context context;

    /**
     * Later getInstance calls return this same instance and ignore their context argument.
     */
    private static HciTaskFactory instance;

    public static HciTaskFactory getInstance(Context context) {
        if (null == instance) {
            instance = new HciTaskFactory(context);
        }
        return instance;
    }

    private HciTaskFactory(Context context) {
        this.context = context;
    }

    @Override
    public AsyncTask<Void, Void, Boolean> createConnectionTask(JourneyRequest request, Itinerary conn, int flags, RouteTarget route, JourneyChangeListener listener) {
        // HCI itineraries get a RequestTask whatever the request or route. Classic itineraries
        // need a non-null request and are split by route type: a walk section gives a GisRouteTask
        // and a journey gives a JourneyRefreshTask. Any other case, such as a classic itinerary
        // with a null request, returns null.
        if (conn instanceof HciConnection) {
            return new RequestTask(context, conn, flags, route, listener);
        } else if (conn instanceof ClassicConnection && (null != request) && (route instanceof ConnectionWalkSection)) {
            return new GisRouteTask(context, request, conn, flags, route, listener);
        } else if (conn instanceof ClassicConnection && (null != request) && route instanceof Journey) {
            return new JourneyRefreshTask(context, conn, flags, route, listener);
        }

        return null;
    }

    private boolean isSupportedType(Journey journey) {
        return (journey instanceof ClassicJourney || journey instanceof OfflineJourney);
    }

    @Override
    public AsyncTask<Void, Void, Boolean> createReconnectTask(boolean reconnect, Journey journey, JourneyChangeListener listener) {
        // HCI, classic and offline journeys all get an OnlineLookupTask; the reconnect flag is not
        // consulted here.
        if (journey instanceof HciJourney || isSupportedType(journey)) {
            return new OnlineLookupTask(context, journey, listener);
        } else {
            return null;
        }
    }

    @Override
    public AsyncTask<Void, Void, Boolean> createLocationTask(JourneyReference station, RequestListener listener) {
        // Returns a new JourneyDetailsTask for any station, with no type check.
        return new JourneyDetailsTask(context, station, listener);
    }
}
