package de.talnolor.data.request.connection;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;

/**
 * Creates the connection search service for a request: the online search, or in hybrid mode a
 * service that can switch between the online search and the offline kernel.
 */
public final class ConnectionSearchFactory {

    private ConnectionSearchFactory() {
    }

    public static ConnectionRequester create(Context context, @Nullable ConnectionRequest request) {
        ConnectionRequest searchRequest = request != null ? request : new ConnectionRequest(null, null, null);
        ConnectionRequester online = new ConnectionServiceContext(context, searchRequest);
        if (MainConfig.getInstance().getNetworkMode() == NetworkMode.HYBRID) {
            return new SwitchableConnectionRequestService(online, new ConnectionRequestService(searchRequest));
        }
        return online;
    }

    public static ConnectionRequester createRequester(Context context, @Nullable ConnectionRequest request) {
        return create(context, request);
    }

    /** The online search only. */
    public static ConnectionRequester createOnline(Context context, ConnectionRequest request) {
        return new ConnectionServiceContext(context, request != null ? request : new ConnectionRequest(null, null, null));
    }

    /** The offline kernel search only. */
    public static ConnectionRequester createOffline(ConnectionRequest request) {
        return new ConnectionRequestService(request != null ? request : new ConnectionRequest(null, null, null));
    }

    public static ConnectionRequester createSearch(Context context, @Nullable ConnectionRequest request) {
        return create(context, request);
    }
}
