/*
 * Looks up a journey for a stored push item or a notification source and reports it through a
 * ConnectionCallback. start creates a requester from the stored request. When a key is present, or
 * the item is scheduled, it first asks by time through DetailConnectionListener. Otherwise, or
 * after a request error there, it searches and matches connections against journeyKey through
 * SearchConnectionListener. The listeners read the package fields directly and call notifyFailure
 * when nothing is found.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.notification.model.NotificationSource;

/**
 * Requests a {@link Itinerary} from a subscription's tracking information and
 * hands it, together with an {@link EmptyConnectionList} and the originating
 * request, to a {@link ConnectionCallback}.
 */
public class NotificationLookup {

    private Context context;
    private boolean hasKey;
    /**
     * True for push items, whose matches compare connection titles; false for sources, whose
     * matches compare tokens.
     */
    boolean useAltKey;
    private Itinerary journey;
    /**
     * Text of the push item or token of the source's journey; an empty value makes searchByKey
     * fail.
     */
    String journeyKey;
    ConnectionRequest journeyRequest;
    ConnectionRequester connectionRequest;
    SearchConnectionListener searchListener;
    DetailConnectionListener detailListener;
    private CurrentTime startTime;
    ConnectionCallback callback;

    public NotificationLookup(Context context, PushItem item) {
        this.context = context;
        useAltKey = true;
        journey = item.getConnection();
        journeyKey = item.getText();
        journeyRequest = item.getRequest();

        // Scheduled items always take the time route, with a start time the item derives from now;
        // for other items startTime stays null and the time route needs a non-empty journey key.
        if (item.isScheduled()) {
            hasKey = true;
            startTime = item.withTime(new CurrentTime());

        } else {
            hasKey = (journey != null && !TextUtils.isEmpty(journey.getKey()));
        }
    }

    public NotificationLookup(Context context, NotificationSource source) {
        this.context = context;
        useAltKey = false;
        journey = source.getConnection();
        journeyRequest = source.getRequest();
        // A null journey leaves journeyKey null and hasKey false, so such a lookup reaches
        // searchByKey and fails there.
        journeyKey = (journey != null ? journey.getToken() : null);
        hasKey = (journey != null && !TextUtils.isEmpty(journey.getKey()));
    }

    /**
     * Without a stored request, onFailure is called at once on the calling thread.
     */
    public void start(ConnectionCallback cb) {
        callback = cb;

        if (journeyRequest != null) {
            requestConnection();

        } else {
            notifyFailure();
        }
    }

    private void requestConnection() {
        // A null result from the factory ends in failure.
        connectionRequest = ConnectionSearchFactory.create(context, journeyRequest);

        if (connectionRequest != null) {
            if (hasKey) {
                requestWithTime();

            } else {
                searchByKey();
            }

        } else {
            notifyFailure();
        }
    }

    private void requestWithTime() {
        detailListener = new DetailConnectionListener(this);
        connectionRequest.setListener(detailListener);
        connectionRequest.requestByTime(journey, startTime);
    }

    /**
     * Also called from DetailConnectionListener after a request error, reusing the same requester.
     */
    final void searchByKey() {
        if (!TextUtils.isEmpty(journeyKey)) {
            searchListener = new SearchConnectionListener(this);
            connectionRequest.setListener(searchListener);
            connectionRequest.execute();

        } else {
            notifyFailure();
        }
    }

    /**
     * Does nothing if no requester has been created yet.
     */
    public void cancel() {
        if (connectionRequest != null) {
            connectionRequest.cancel();
        }
    }

    /**
     * Failures are dropped when no callback has been set.
     */
    final void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
