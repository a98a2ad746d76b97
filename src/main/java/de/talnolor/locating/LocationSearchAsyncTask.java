/*
 * Resolves the device's current position into an address for an AddressPickListener. start()
 * registers this object as the listener of a position request with a timeout. When a position
 * arrives, onLocationFound hands it to a GeoPointLookup on a new thread. That lookup asks
 * ReverseGeocoder for an address and posts the listener call, with the request code, to the main
 * thread through the shared handler. Timeouts and errors end here with no call to the listener.
 */
package de.talnolor.locating;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.geocoding.ReverseGeocoder;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Turns the own position into an address: finds the position of the device, looks up the
 * address there and hands it to the listener with the request code. Without a position the
 * listener is not called.
 */
public class LocationSearchAsyncTask implements LocationListener {
    private static final int TYPE_ADDRESS = 2;
    /**
     * 15000 ms, so the position request gives up after 15 seconds and only onTimeout is called.
     */
    private static final long TIMEOUT_MS = 15000L;

    private final TalnolorActivityHost host;
    @Nullable
    private final TalnolorFragment screen;
    @Nullable
    private final String returnTag;
    private final AddressPickListener listener;
    private final int requestCode;
    /**
     * Bound to the main looper, so the listener always runs on the UI thread, whichever thread did
     * the lookup.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationSearchAsyncTask(@NonNull TalnolorActivityHost host, @Nullable TalnolorFragment screen, @Nullable String returnTag,
                                   @NonNull AddressPickListener listener, int requestCode) {
        this.host = host;
        this.screen = screen;
        this.returnTag = returnTag;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void start() {
        RequestManager.getInstance(host.getContext()).start(new LocationRequest(this).setTimeout(TIMEOUT_MS));
    }

    @Override
    public void onLocationFound(LocationResult result) {
        final GeoPointLookup lookup = new GeoPointLookup(result);
        // run() calls the geocoder synchronously, so the lookup is kept off the thread that
        // delivered the position.
        new Thread(lookup).start();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onError(LocationError error) {
    }

    /**
     * Looks up the address off the main thread and calls back on it.
     */
    private final class GeoPointLookup implements Runnable {
        private final LocationResult result;

        GeoPointLookup(LocationResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            // The result is passed on as it is; AddressPickListener reads a null location as
            // nothing picked.
            final GeoLocation address = new ReverseGeocoder(host.getContext()).lookup(result.getGeoPoint(), TYPE_ADDRESS);
            // onLocationPicked hands on to onAddressPicked by default, so a listener that
            // overrides either name receives it.
            handler.post(() -> listener.onLocationPicked(address, requestCode));
        }
    }
}
