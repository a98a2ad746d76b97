/*
 * Starts the station board request in response to geo-location status events, but only when the
 * input-source setting allows it and a station is already set. The activity and screen stack
 * manager are held through weak references, and the request is skipped once either of them has
 * been collected.
 */
package de.talnolor.location.request;

import android.app.Activity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.InputSource;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.request.GeoLocationListener;
import de.talnolor.data.request.GeoLocationStatus;

import java.lang.ref.WeakReference;

class LocationRequestListener implements GeoLocationListener {

    final StationTableRequestFragment screen;
    private final WeakReference<Activity> activityRef;
    private final WeakReference<ScreenStackManager> screenRef;

    public LocationRequestListener(StationTableRequestFragment screen,
                                   Activity activity,
                                   ScreenStackManager screenStackManager) {
        this.screen = screen;
        this.activityRef = new WeakReference<>(activity);
        this.screenRef = new WeakReference<>(screenStackManager);
    }

    @Override
    public void onGeoLocationStatus(GeoLocationStatus geoLocationStatus) {
        InputSource source = AppConfig.getInstance().getInputSource();

        // Manual-only input never starts a request from location events.
        if (source == InputSource.MANUAL_ONLY)
            return;

        // With location input, only the LAST_LOCATION status goes on to the station check. Any
        // input source other than these two accepts every status.
        if (source == InputSource.LOCATION_INPUT && geoLocationStatus != GeoLocationStatus.LAST_LOCATION)
            return;

        if (screen.requestModel.createRequestCopy().getStation() != null) {
            Activity activity = activityRef.get();
            ScreenStackManager screenStackManager = screenRef.get();

            if (activity == null || screenStackManager == null)
                return;

            screen.startLocationRequest(activity, screenStackManager, screen, false);
        }
    }
}
