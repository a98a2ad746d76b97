package de.talnolor.data.request.p2w;

import android.support.annotation.MainThread;

import de.talnolor.data.request.RequestProgressListener;

/**
 * Callback for the two-step P2W flow: first a pending key with its ready time, later the loaded
 * data. Both calls are marked for the main thread.
 */
public interface P2wListener extends RequestProgressListener {
    /**
     * Report that the request was successfully sent to the server and is being computed.
     *
     * @param key the key to use to retrieve the data later
     */
    @MainThread
    void onTimeLinkLoaded(P2wPendingRequest key);

    /**
     * Report that the data for the given request was loaded successfully.
     *
     * @param result the data that was loaded
     */
    @MainThread
    void onStationTableLoaded(P2wResult result);
}
