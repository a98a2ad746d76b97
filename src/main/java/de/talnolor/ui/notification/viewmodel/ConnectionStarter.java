/*
 * Builds a connection request from a push item and hands it to a callback, using one of three
 * paths. When push connections are off in the main config, a request is built from the item's
 * plain request. When they are on, the item either supplies its stored connection directly or
 * first needs a notification lookup, and the lookup's listener builds the request from the
 * connection it finds. Each path sets the request time from the item before calling the callback.
 * The lookup path calls back only when the lookup reports a result or a failure.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.notification.push.ConnectionLookupListener;
import de.talnolor.notification.push.NotificationLookup;

public class ConnectionStarter
{
    public static void createRequest(@NonNull final Context context, @NonNull final PushItem pushItem, @NonNull final ConnectionCallback connectionCallback) {
        // The config flag is read on every call, so a change to it takes effect with the next
        // request.
        if (MainConfig.getInstance().usePushConnections()) {
            if (pushItem.needsLookup()) {
                createConnectionWithNotificationLookup(context, pushItem, connectionCallback);
            }
            else {
                createConnection(pushItem, pushItem.getConnection(), connectionCallback);
            }
        }
        else {
            createSimpleConnection(pushItem, connectionCallback);
        }
    }
    
    private static void createConnectionWithNotificationLookup(final Context context, final PushItem pushItem, final ConnectionCallback connectionCallback) {
        new NotificationLookup(context, pushItem).start(new ConnectionLoadListener(pushItem, connectionCallback));
    }
    
    private static void createConnection(final PushItem pushItem, final Itinerary connection, final ConnectionCallback connectionCallback) {
        // Combines the item's stored request with the given connection; the connection comes
        // either from the item itself or from a lookup result.
        final ConnectionRequest request = ConnectionRequest.fromConnection(pushItem.getRequest(), connection);
        // The time is set after construction, so the callback sees the item's request time,
        // computed with a new CurrentTime.
        request.setTime(pushItem.getRequestTime(new CurrentTime()));
        connectionCallback.onRequestCreated(request);
    }
    
    static void createSimpleConnection(final PushItem pushItem, final ConnectionCallback connectionCallback) {
        // Builds a new request from the item's request alone, with no connection, and then sets
        // the time the same way createConnection does.
        final ConnectionRequest request = new ConnectionRequest(pushItem.getRequest());
        request.setTime(pushItem.getRequestTime(new CurrentTime()));
        connectionCallback.onRequestCreated(request);
    }
    
    // falls back to the plain request when the lookup fails
    private static final class ConnectionLoadListener implements ConnectionLookupListener
    {
        final PushItem subscription;
        final ConnectionCallback callback;
        
        ConnectionLoadListener(final PushItem subscription, final ConnectionCallback callback) {
            this.subscription = subscription;
            this.callback = callback;
        }
        
        @Override
        public void onConnectionFound(final Itinerary connection, final ConnectionSet set, final ConnectionRequester connectionRequester) {
            // Only the found connection is used here; the set and the requester are not passed on.
            ConnectionStarter.createConnection(this.subscription, connection, this.callback);
        }
        
        @Override
        public void onFailure() {
            ConnectionStarter.createSimpleConnection(this.subscription, this.callback);
        }
    }
}
