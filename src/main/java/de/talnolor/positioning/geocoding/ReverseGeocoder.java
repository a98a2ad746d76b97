package de.talnolor.positioning.geocoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;

import java.util.List;
import java.util.Locale;

/**
 * Turns a position into a location of the given type, named by the address at that position
 * when the device can tell it, else by its coordinates.
 */
public class ReverseGeocoder {
    private final Context context;

    public ReverseGeocoder(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Looks the position up on the calling thread.
     *
     * @param type the location type of the result (0 for the default coordinate type)
     */
    @NonNull
    public GeoLocation lookup(@NonNull GeoPoint point, int type) {
        GeoLocation location = point.toLocation(type);
        location.setName(findName(point));
        return location;
    }

    /**
     * Looks the position up in the background; the listener is called on the main thread.
     */
    public void lookupAsync(@NonNull final GeoPoint point, final int type, @NonNull final GeocodeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            final GeoLocation location = lookup(point, type);
            main.post(() -> listener.onLocationFound(location));
        });
    }

    private String findName(GeoPoint point) {
        String address = findAddress(point);
        if (address != null) {
            return address;
        }
        return String.format(Locale.ROOT, "%.5f, %.5f", point.getLatitude(), point.getLongitude());
    }

    @Nullable
    private String findAddress(GeoPoint point) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no address service
        }
        return null;
    }
}
