package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.request.Request;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;

/**
 * Asks for the current position on every fetch, while a fresh position fix is started at most once
 * every 90 seconds for all instances together.
 */
public class ThrottledRequestFetcher {
    /**
     * Static, so the 90 second limit is shared by all instances.
     */
    private static long lastFetchTime;
    private RequestLoader requestService;

    public ThrottledRequestFetcher(Context context) {
        requestService = RequestManager.getLoader(context);
    }

    @Nullable
    public Request fetch(PositionListener listener) {
        long now = System.currentTimeMillis();
        // Prefetches at most once per 90 s (90 * 1000 ms), while the listener is served on every
        // call. The first call always prefetches, since lastFetchTime starts at 0.
        if (lastFetchTime + 90 * 1000 < now) {
            requestService.requestPosition(result -> { }); // just fetch once per 90 sec
            lastFetchTime = now;
        }
        return requestService.requestLocation(listener);
    }
}
