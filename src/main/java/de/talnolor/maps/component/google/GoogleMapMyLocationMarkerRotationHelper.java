package de.talnolor.maps.component.google;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import de.talnolor.app.AppConfig;

import java.util.concurrent.TimeUnit;

/**
 * This helper class listens for rotation events to rotate the my-location marker
 * pro-actively in case of a stationary device.
 */
public class GoogleMapMyLocationMarkerRotationHelper implements LifecycleObserver {

    private com.google.android.gms.maps.GoogleMap map;
    private MyLocationListener rotationListener;
    /**
     * Volatile because destroy may be called from a sensor callback; once set, start never
     * registers again.
     */
    private volatile boolean destroyed;

    /**
     * 15000 ms is the location request timeout; 1000 ms is the bearing sensor interval in
     * MyLocationListener.
     */
    static final long ROTATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    static final long ROTATION_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Initialize the location marker handling
     *
     * @param context  context used for location requests
     * @param map      map google map instance
     * @param lifecycle lifecycle the current given lifecycle
     */
    @UiThread
    public void attach(@NonNull Context context, @NonNull com.google.android.gms.maps.GoogleMap map, @NonNull LifecycleOwner lifecycle) {
        // The map is stored even when no rotation listener is created, so stop still has a map to
        // act on.
        this.map = map;

        // Rotation handling is wired only when map.isMyLocationEnabled() holds and MAP_MYLOCATION_CUSTOM_ROTATION is
        // true, with true as the fallback value.
        if (map.isMyLocationEnabled() && AppConfig.getInstance().getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
            this.rotationListener = new MyLocationListener(this, context);
            lifecycle.getLifecycle().addObserver(this);
            // Called directly because the observer is registered after the component may already
            // be resumed.
            start();
        }

    }

    /**
     * Unregister from sensor updates, when the map is paused
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        // Does not check destroyed, so it may run at any point in the lifecycle.
        if (this.map != null) {
            this.map.setLocationSource(null);
        }
    }

    /**
     * Register for sensor updates, when the map is resumed
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        if (this.rotationListener != null && this.map != null && !destroyed) {
            this.map.setLocationSource(this.rotationListener);
        }
    }

    /**
     * Permanently disables the custom location source.
     */
    final void destroy() {
        // The flag is set before stop so that a later resume cannot re-register.
        this.destroyed = true;
        stop();
    }
}
