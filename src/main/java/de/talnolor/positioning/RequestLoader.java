/*
 * Answers one-shot position requests and feeds position listeners from the device's location
 * providers. start checks permission, then for a known fix no older than two minutes, then whether
 * GPS or network is enabled; only then is the request queued and a timeout posted on the main
 * looper. Pending requests, listeners and registration ids together decide in updateProviders
 * whether providerListener stays registered, so each method that changes them calls it afterwards.
 * Each incoming fix becomes the new last position, answers every queued request at once and goes
 * to all listeners.
 */
package de.talnolor.positioning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.request.Request;
import de.talnolor.positioning.request.LocationRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The position service: answers position requests from the location providers of the device.
 * A known position younger than two minutes answers at once; otherwise the providers are asked
 * until every request is answered or has timed out. Registered clients keep the providers running.
 */
public class RequestLoader {
    /**
     * Age limit for a cached fix: 2 * 60 * 1000 = 120000 ms, so a fix taken 90 s ago answers at
     * once and one taken 150 s ago does not.
     */
    private static final long MAX_AGE_MS = 2 * 60 * 1000L;
    /**
     * Order of lookup and registration; the passive provider is read and registered for, but
     * hasProvider does not count it as enabled.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    /**
     * Timeout runnables are posted here with their request as token, so start can drop the stale
     * timeout of a restarted request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Requests still waiting for a fix; each leaves the list when answered, cancelled or expired.
     * Removal goes by identity, as LocationRequest does not override equals.
     */
    private final List<LocationRequest> requests = new ArrayList<>();
    private final List<PositionListener> listeners = new ArrayList<>();
    /**
     * Ids handed out by register; a non-empty set alone keeps the providers running.
     */
    private final Set<Integer> registrations = new HashSet<>();
    private int nextRegistration = 1;
    /**
     * Set when updateProviders registers providerListener and cleared when it removes it, so
     * registering twice or removing when nothing is registered is avoided.
     */
    private boolean updating;
    /**
     * The newest fix seen, from last-known lookups or from updates; it may be older than
     * MAX_AGE_MS, so getRecentLocation checks its age.
     */
    @Nullable
    private Location last;

    private final android.location.LocationListener providerListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    RequestLoader(Context context) {
        this.context = context;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only GPS or network counts, so with just the passive provider enabled start fails with
     * ERR_NO_PROVIDER.
     */
    private boolean hasProvider() {
        LocationManager manager = manager();
        if (manager == null) {
            return false;
        }
        for (String provider : PROVIDERS) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest position the providers know, if it is recent enough.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    private synchronized Location getRecentLocation() {
        LocationManager manager = manager();
        if (manager != null && hasPermission()) {
            for (String provider : PROVIDERS) {
                try {
                    Location known = manager.getLastKnownLocation(provider);
                    // Keeps whichever fix has the later time, so a newer last-known fix of any
                    // provider replaces last, while an older one never replaces a fix already
                    // received from updates.
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                } catch (RuntimeException e) {
                    // provider not available
                }
            }
        }
        // Compares wall-clock now with the fix time; with last 60 s old this returns last, at 121
        // s it returns null while last is kept.
        if (last != null && System.currentTimeMillis() - last.getTime() <= MAX_AGE_MS) {
            return last;
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private synchronized void updateProviders() {
        // Any pending request, registration or listener keeps updates running; when all three are
        // empty, updates are removed. Without a manager or permission nothing changes, including
        // the updating flag.
        boolean needed = !requests.isEmpty() || !registrations.isEmpty() || !listeners.isEmpty();
        LocationManager manager = manager();
        if (manager == null || !hasPermission()) {
            return;
        }
        if (needed && !updating) {
            updating = true;
            for (String provider : PROVIDERS) {
                try {
                    if (manager.isProviderEnabled(provider)) {
                        // Every enabled provider reports at most once per 1000 ms with no minimum
                        // distance, on the main looper.
                        manager.requestLocationUpdates(provider, 1000L, 0f, providerListener, Looper.getMainLooper());
                    }
                } catch (RuntimeException e) {
                    // provider not available
                }
            }
        } else if (!needed && updating) {
            updating = false;
            manager.removeUpdates(providerListener);
        }
    }

    private void onNewLocation(Location location) {
        List<LocationRequest> answered;
        List<PositionListener> interested;
        // Lists are copied and queued requests cleared under the lock; callbacks then run outside
        // it, so listener code that starts or cancels requests works on the fresh lists.
        synchronized (this) {
            last = location;
            answered = new ArrayList<>(requests);
            requests.clear();
            interested = new ArrayList<>(listeners);
        }
        LocationResult result = new LocationResult(location);
        for (LocationRequest request : answered) {
            // deliver is a no-op for a request already done, and its posted timeout later finds it
            // gone from requests and does nothing.
            request.deliver(result);
        }
        for (PositionListener listener : interested) {
            listener.set(result);
        }
        updateProviders();
    }

    /**
     * Starts a request; it is answered at once when a recent position is known.
     */
    public void start(@NonNull final LocationRequest request) {
        // Clearing done and the old timeout lets the same request object be started again.
        request.reset();
        handler.removeCallbacksAndMessages(request);
        if (!hasPermission()) {
            request.fail(LocationError.ERR_PERMISSION);
            return;
        }
        Location recent = getRecentLocation();
        // A recent fix answers on the calling thread, with no timeout posted and no provider
        // started.
        if (recent != null) {
            request.deliver(new LocationResult(recent));
            return;
        }
        if (!hasProvider()) {
            request.fail(LocationError.ERR_NO_PROVIDER);
            return;
        }
        synchronized (this) {
            // Queued before updateProviders, so it sees a pending request and starts updates.
            requests.add(request);
        }
        updateProviders();
        // At uptime plus timeout, e.g. 30000 ms after start by default, the request expires only
        // if still queued; one answered or cancelled meanwhile was removed, so remove returns
        // false.
        handler.postAtTime(() -> {
            boolean pending;
            synchronized (RequestLoader.this) {
                pending = requests.remove(request);
            }
            if (pending) {
                request.expire();
                updateProviders();
            }
        }, request, SystemClock.uptimeMillis() + request.getTimeout());
    }

    public void addRequest(@NonNull LocationRequest request) {
        start(request);
    }

    public void execute(@NonNull LocationRequest request) {
        start(request);
    }

    public void startRequest(@NonNull LocationRequest request) {
        start(request);
    }

    public void load(@NonNull LocationRequest request) {
        start(request);
    }

    /** Asks for one position like requestLocation. */
    public Request load(@NonNull LocationValueListener listener) {
        return requestLocation(listener);
    }

    public void stopRequest(@Nullable LocationRequest request) {
        cancel(request);
    }

    /**
     * An id that keeps the providers running, like register, until cancelRequest is called with
     * it.
     */
    public int nextRequestId() {
        return register();
    }

    public void cancelRequest(int id) {
        unregister(id);
    }

    /**
     * A null request is ignored. cancel marks the request done so a later deliver, fail or expire
     * is dropped; its timeout runnable stays posted but finds nothing to remove.
     */
    public void cancel(@Nullable LocationRequest request) {
        if (request == null) {
            return;
        }
        synchronized (this) {
            requests.remove(request);
        }
        request.cancel();
        updateProviders();
    }

    public void removeRequest(@Nullable LocationRequest request) {
        cancel(request);
    }

    /**
     * Keeps the providers running until unregister is called with the returned id.
     */
    public int register() {
        int id;
        synchronized (this) {
            // Ids count up from 1 under the lock and are not reused after unregister.
            id = nextRegistration++;
            registrations.add(id);
        }
        updateProviders();
        return id;
    }

    public void unregister(int id) {
        synchronized (this) {
            registrations.remove(id);
        }
        updateProviders();
    }

    /**
     * Tells the listener of every new position, starting with the current one, or null when no
     * recent position is known.
     */
    public void addListener(@NonNull PositionListener listener) {
        // Added before the first call, so a fix arriving meanwhile also reaches it; the listener
        // gets the current recent fix or null on the calling thread, then each later fix.
        synchronized (this) {
            listeners.add(listener);
        }
        Location recent = getRecentLocation();
        listener.set(recent != null ? new LocationResult(recent) : null);
        updateProviders();
    }

    public void removeListener(@NonNull PositionListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
        updateProviders();
    }

    /**
     * Asks for one position; the listener gets it, or null when none can be found.
     */
    public void requestPosition(@NonNull final PositionListener listener) {
        // Timeout and both errors all arrive as null, so the listener cannot tell them apart.
        start(new LocationRequest(new LocationListener() {
            @Override
            public void onTimeout() {
                listener.set(null);
            }

            @Override
            public void onError(LocationError error) {
                listener.set(null);
            }

            @Override
            public void onLocationFound(LocationResult result) {
                listener.set(result);
            }
        }));
    }

    /**
     * Asks for one position like requestPosition; the returned request cancels it.
     */
    public Request requestLocation(@NonNull final LocationValueListener listener) {
        final LocationRequest request = new LocationRequest(new LocationListener() {
            @Override
            public void onTimeout() {
                listener.set(null);
            }

            @Override
            public void onError(LocationError error) {
                listener.set(null);
            }

            @Override
            public void onLocationFound(LocationResult result) {
                listener.set(result);
            }
        });
        start(request);
        // Cancelling the handle removes the request and marks it done, so no later fix or timeout
        // reaches the listener.
        return new PositionRequest(this, request);
    }

    /**
     * The handle of a running position request.
     */
    private static final class PositionRequest extends Request {
        private final RequestLoader loader;
        private final LocationRequest request;

        PositionRequest(RequestLoader loader, LocationRequest request) {
            this.loader = loader;
            this.request = request;
        }

        public void cancel() {
            loader.cancel(request);
        }
    }
}
