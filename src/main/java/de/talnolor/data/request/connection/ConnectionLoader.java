/*
 * Resolves a request's origin and destination, turning a current position without a fix into the
 * device's position, then rejects a missing end or equal ends through the callback's onError. When
 * the input passes, it builds the search service under its lock, attaches Forward, reports
 * onSuccess and starts the search; Forward turns the service's events into the callback's search
 * events. cancel shares the lock with the build step, so a cancel either prevents the build or
 * reaches the built service.
 */
package de.talnolor.data.request.connection;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.location.LocationInputCallback;
import de.talnolor.utils.CurrentPositionResolver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a connection search for a screen: looks up a current position the request names, checks
 * the request's input, starts the search service and tells the callback of the progress. Run it on
 * its own thread.
 */
public class ConnectionLoader implements de.talnolor.data.request.RequestLoader {

    private final Context context;
    private final ConnectionRequest request;
    private final RequestCallback callback;
    private final TalnolorFragment requester;
    private final Object extra;
    /**
     * Set by cancel; run reads it only inside its synchronized block, so a cancel that arrives
     * while positions are being resolved takes effect just before the build.
     */
    private volatile boolean cancelled;
    private ConnectionRequester service;

    public ConnectionLoader(TalnolorActivityHost host, ConnectionRequest request, RequestCallback callback,
                            TalnolorFragment requester, Object extra) {
        this(host.getContext(), request, callback, requester, extra);
    }

    public ConnectionLoader(Context context, ConnectionRequest request, RequestCallback callback,
                            TalnolorFragment requester, Object extra) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.requester = requester;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Both ends are resolved before either is checked, so each may block for 30 seconds: if
        // the origin never gets a fix, run waits 30 s, resolves the destination, then reports
        // INPUT_INCOMPLETE_STATION.
        request.setOrigin(locate(request.getOrigin()));
        request.setDestination(locate(request.getDestination()));
        GeoLocation origin = request.getOrigin();
        GeoLocation destination = request.getDestination();
        if (origin == null || destination == null) {
            callback.onError(request, ErrorCode.INPUT_INCOMPLETE_STATION, origin == null ? null : destination);
            return;
        }
        if (origin.equals(destination)) {
            callback.onError(request, ErrorCode.INPUT_EQUIVALENT, destination);
            return;
        }
        // If cancel came first, run returns here and the callback hears no further event;
        // otherwise the service is built and listened to before cancel can see it.
        synchronized (this) {
            if (cancelled) return;
            service = ConnectionSearchFactory.create(context, request);
            service.addListener(new Forward());
        }
        callback.onSuccess(request);
        service.search();
    }

    /**
     * A current position that has no position yet becomes the device's position (the requester's
     * activity shows the progress and asks for the permission); null when none is found.
     */
    @Nullable
    private GeoLocation locate(@Nullable GeoLocation location) {
        // Only a current position without a fix goes on to wait for the resolver.
        if (location == null || !location.isCurrentPosition() || location.isPositionFixed()) {
            return location;
        }
        // With no requester and a context that is not an Activity, the location becomes null and
        // run reports incomplete input.
        Activity activity = requester != null ? requester.getActivity() : context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return null;
        }
        CountDownLatch found = new CountDownLatch(1);
        GeoLocation[] position = new GeoLocation[1];
        new CurrentPositionResolver(activity, requester, location, (LocationInputCallback) (result, type) -> {
            position[0] = result;
            found.countDown();
        }, 0).start();
        try {
            // Waits at most 30 seconds; on timeout or interrupt, position[0] is returned as it
            // stands, null if no answer came, and the interrupt flag is restored.
            found.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return position[0];
    }

    /** Stops the search; true if a search was running. */
    public synchronized boolean cancel() {
        // True once run has built the service, whether or not its search is still going; before
        // that, cancel only sets the flag.
        cancelled = true;
        if (service != null) {
            service.cancel();
            return true;
        }
        return false;
    }

    /** Passes the service's events on to the callback. */
    private final class Forward extends ConnectionRequestCallback {
        /**
         * onStart, onActionUpdated, onConnectionUpdated and onActionFinished are the methods
         * ConnectionEvents calls on a ConnectionRequestCallback; each maps to a single-name
         * RequestCallback event, which the callback must declare to hear.
         */
        @Override
        public void onStart(SearchType type) {
            callback.onSearchStarted(type);
        }

        @Override
        public void onActionUpdated(SearchType type, ConnectionSet result) {
            callback.onConnectionsReceived(type, result);
        }

        @Override
        public void onConnectionUpdated(Itinerary connection, ConnectionSet result) {
            callback.onConnectionRefreshed(connection, result);
        }

        @Override
        public void onActionFinished(SearchType type) {
            callback.onSearchFinished(type);
        }

        /**
         * A search error ends the search as SearchType.NOP; the RequestError itself is not passed
         * on.
         */
        @Override
        public void onError(de.talnolor.data.request.RequestError error) {
            callback.onSearchFinished(SearchType.NOP);
        }

        /**
         * A cancelled search reaches the callback as rejected input with code CANCELED and no
         * location.
         */
        @Override
        public void onCancel() {
            callback.onError(request, ErrorCode.CANCELED, null);
        }
    }
}
