package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.request.Request;
import de.talnolor.requests.LocationListener2;
import de.talnolor.requests.RequestLoader;
import de.talnolor.requests.RequestManager;
import de.talnolor.requests.defaults.RequestDefaults;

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
    public Request fetch(LocationListener2 listener) {
        long now = System.currentTimeMillis();
        // Prefetches at most once per 90 s (90 * 1000 ms), while load runs on every call. The
        // first call always prefetches, since lastFetchTime starts at 0.
        if (lastFetchTime + 90 * 1000 < now) {
            requestService.prefetch(RequestDefaults.create()); // just fetch once per 90 sec
            lastFetchTime = now;
        }
        return requestService.load(listener);
    }
}
