package de.talnolor.positioning.request;

import android.support.annotation.NonNull;

import de.talnolor.location.request.LocationPriority;
import de.talnolor.positioning.LocationCallback;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;

/**
 * A request for one position, answered once: with a position, an error or a timeout.
 */
public class LocationRequest {
    private final LocationListener listener;
    private final LocationCallback callback;
    private long timeout = 30000L;
    @NonNull
    private LocationPriority priority = LocationPriority.DEFAULT;
    private boolean done;

    public LocationRequest(@NonNull LocationListener listener) {
        this.listener = listener;
        this.callback = null;
    }

    public LocationRequest(@NonNull LocationCallback callback) {
        this.listener = null;
        this.callback = callback;
    }

    /**
     * @param timeout milliseconds to wait for a position
     */
    public LocationRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public LocationRequest withTimeout(long timeout) {
        return setTimeout(timeout);
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * The precision asked for. The position service asks every enabled provider, so this is a
     * wish that it may exceed.
     */
    public LocationRequest setPriority(@NonNull LocationPriority priority) {
        this.priority = priority;
        return this;
    }

    @NonNull
    public LocationPriority getPriority() {
        return priority;
    }

    public synchronized boolean isDone() {
        return done;
    }

    private synchronized boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    /**
     * A request that was answered or cancelled before can be started again.
     */
    public synchronized void reset() {
        done = false;
    }

    public void deliver(@NonNull LocationResult result) {
        if (!finish()) {
            return;
        }
        if (listener != null) {
            listener.onLocationFound(result);
        } else {
            callback.onLocation(result);
        }
    }

    public void fail(@NonNull LocationError error) {
        if (!finish()) {
            return;
        }
        if (listener != null) {
            listener.onError(error);
        } else {
            callback.onError(error);
        }
    }

    public void expire() {
        if (!finish()) {
            return;
        }
        if (listener != null) {
            listener.onTimeout();
        } else {
            callback.onTimeout();
        }
    }

    /**
     * Ends the request without an answer.
     */
    public void cancel() {
        finish();
    }
}
