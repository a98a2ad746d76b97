/*
 * Finds the device's position and hands it to the callback, with the work running on the main
 * thread. start() posts locate(), which checks permission and tries a recent last known fix.
 * Failing that, it picks a provider, optionally shows a cancellable progress dialog, asks for a
 * single update and arms a timeout. The fix, the dialog cancel and the timeout all end in stop(),
 * which releases the listener and the dialog before calling deliver(). The delivered flag makes
 * sure the callback fires only once, whichever of these paths comes first.
 */
package de.talnolor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import de.talnolor.data.GeoLocation;
import de.talnolor.input.location.LocationInputCallback;
import de.talnolor.location.picker.AddressPickListener;

import es.treenovum.desktop_app.ui.R;

/**
 * Finds the device's position once and hands it, as a current-position location with
 * coordinates, to the callback (an {@link AddressPickListener} or a
 * {@link LocationInputCallback}); null when none is found. A position at most two minutes old is
 * used at once; else one fix is awaited for up to 20 seconds. Progress, errors and the permission
 * request are optional; synchronously only the last known position is used.
 */
public class CurrentPositionResolver implements Runnable, LocationListener {

    /**
     * A last known fix is reused only when it is at most 120 000 ms old.
     */
    private static final long MAX_AGE = 2 * 60 * 1000L;
    /**
     * After 20 000 ms without a fix the wait ends with a null result.
     */
    private static final long TIMEOUT = 20 * 1000L;
    private static final int TYPE_CURRENT_POSITION = CurrentLocationProvider.TYPE_CURRENT_POSITION;

    @NonNull
    private final Activity activity;
    @Nullable
    private final Object callback;
    private final int requestCode;
    /**
     * Bound to the main looper, so locate(), the timeout, the dialog and the toasts all run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress = true;
    private boolean showErrors = true;
    private boolean requestPermission = true;
    private boolean synchronous;
    /**
     * Set by the first deliver(). Later calls from a late fix, the timeout or a dialog cancel then
     * return without calling the callback again.
     */
    private boolean delivered;
    @Nullable
    private ProgressDialog progressDialog;
    /**
     * Assigned only once locate() starts waiting for a fix, so stop() unregisters the listener
     * only in that case.
     */
    @Nullable
    private LocationManager locationManager;

    /**
     * @param host        the screen or services the position is asked for
     * @param location    unused; the position is always looked up
     * @param callback    receives the result
     * @param requestCode handed to the callback with the result
     */
    public CurrentPositionResolver(@NonNull Activity activity, @Nullable Object host, @Nullable GeoLocation location,
                                   @Nullable Object callback, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public CurrentPositionResolver setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public CurrentPositionResolver setShowProgressDialog(boolean showProgress) {
        return setShowProgress(showProgress);
    }

    public CurrentPositionResolver setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
        return this;
    }

    public CurrentPositionResolver setShowErrorDialog(boolean showErrors) {
        return setShowErrors(showErrors);
    }

    /**
     * Progress and errors together.
     */
    public CurrentPositionResolver setShowDialogs(boolean showDialogs) {
        return setShowProgress(showDialogs).setShowErrors(showDialogs);
    }

    public CurrentPositionResolver setRequestPermission(boolean requestPermission) {
        this.requestPermission = requestPermission;
        return this;
    }

    /**
     * Whether the user is involved: progress, errors and the permission request.
     */
    public CurrentPositionResolver setInteractive(boolean interactive) {
        return setShowDialogs(interactive).setRequestPermission(interactive);
    }

    /**
     * Whether {@link #run()} delivers the last known position at once instead of waiting for a fix.
     */
    public CurrentPositionResolver setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
        return this;
    }

    /**
     * Looks up the position; the result is delivered on the main thread.
     */
    public void start() {
        if (synchronous) {
            run();
            return;
        }
        // The lookup is always posted, even from the main thread, so locate() runs after start()
        // returns.
        handler.post(this::locate);
    }

    /**
     * Delivers the last known position on the calling thread; asynchronously like {@link #start()}.
     */
    @Override
    public void run() {
        // When not synchronous, this Runnable entry falls back to the posted lookup in start().
        if (!synchronous) {
            start();
            return;
        }
        // Long.MAX_VALUE accepts a last known fix of any age. Without permission this path
        // delivers null and shows no toast.
        deliver(hasPermission() ? lastKnown(Long.MAX_VALUE) : null);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    @Nullable
    private Location lastKnown(long maxAge) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and the candidate with the latest timestamp wins.
        for (String provider : manager.getProviders(true)) {
            Location candidate = manager.getLastKnownLocation(provider);
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        // For example, a fix 90 s old passes MAX_AGE in locate(), but one 150 s old gives null
        // there.
        return best != null && System.currentTimeMillis() - best.getTime() <= maxAge ? best : null;
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        if (!hasPermission()) {
            if (requestPermission) {
                // Only fine location is requested. fail() runs right after, so the callback gets
                // null while the system permission dialog may still be open.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            }
            fail(R.string.haf_permission_location_disabled);
            return;
        }
        Location recent = lastKnown(MAX_AGE);
        if (recent != null) {
            deliver(recent);
            return;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // With fine permission, GPS is tried first and then network; with only coarse permission,
        // just the network provider qualifies. A null manager gives no provider.
        String provider = locationManager == null ? null : fine ? bestProvider(locationManager)
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            fail(R.string.haf_gps_off_hint);
            return;
        }
        if (showProgress && !activity.isFinishing()) {
            // The dialog can be cancelled, and cancelling it calls stop(null), which unregisters
            // the listener and delivers null.
            progressDialog = ProgressDialog.show(activity, activity.getString(R.string.haf_gps_wait_title),
                    activity.getString(R.string.haf_gps_wait_message), true, true, dialog -> stop(null));
        }
        // The single fix arrives on the main looper in onLocationChanged().
        locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        // This timeout is never removed; once a result has gone out, the delivered check makes it
        // do nothing.
        handler.postDelayed(() -> {
            if (!delivered) {
                // stop(null) delivers null before the toast appears.
                stop(null);
                showError(R.string.haf_gps_not_found);
            }
        }, TIMEOUT);
    }

    @Nullable
    private static String bestProvider(@NonNull LocationManager manager) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private void fail(int messageRes) {
        showError(messageRes);
        deliver(null);
    }

    private void showError(int messageRes) {
        if (showErrors) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unregisters the listener and closes the dialog first, so that no further fix reaches stop()
     * through the listener.
     */
    private void stop(@Nullable Location location) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        deliver(location);
    }

    private void deliver(@Nullable Location location) {
        if (delivered) {
            return;
        }
        delivered = true;
        GeoLocation result = null;
        if (location != null) {
            result = new GeoLocation(activity.getString(R.string.haf_current_position));
            result.setType(TYPE_CURRENT_POSITION);
            // Coordinates are stored as integer micro-degrees; for example, a latitude of
            // 52.5200081 becomes 52520008. A value within ±180 degrees fits in an int.
            result.setLatitude((int) Math.round(location.getLatitude() * 1e6));
            result.setLongitude((int) Math.round(location.getLongitude() * 1e6));
            result.setCurrentPosition(true);
            result.setPositionFixed(true);
        }
        // A callback of any other type, or null, receives nothing, although delivered is still
        // set.
        if (callback instanceof AddressPickListener) {
            ((AddressPickListener) callback).onLocationPicked(result, requestCode);
        } else if (callback instanceof LocationInputCallback) {
            ((LocationInputCallback) callback).setLocation(result, requestCode);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix that arrives after the timeout finds delivered already set, so stop() only cleans
        // up.
        stop(location);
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
}
