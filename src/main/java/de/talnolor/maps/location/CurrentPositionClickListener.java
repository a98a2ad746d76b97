/*
 * Handles a tap on the current-position control. With location permission it starts a location
 * lookup, whose result LocationCallback applies to the map screen. Without permission it shows a
 * snackbar whose action requests permission.
 */
package de.talnolor.maps.location;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import de.talnolor.app.permission.PermissionChecker;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;

public class CurrentPositionClickListener implements View.OnClickListener {
    final Context context;
    /**
     * Held weakly so a running lookup does not keep the map screen alive; LocationCallback skips
     * the result once the screen is gone.
     */
    final WeakReference<BasicMapScreen> screenRef;

    private LocationRequest pendingRequest;

    public CurrentPositionClickListener(Context context, BasicMapScreen screenRef) {
        this.context = context;
        this.screenRef = new WeakReference<>(screenRef);
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("map-currentposition-pressed", new TrackingProperty[0]);


        if (new PermissionChecker(view.getContext()).isGranted()) {
            RequestLoader requestLoader = RequestManager.getLoader(view.getContext());
            // Cancelling the earlier request means that repeated taps leave only the newest lookup
            // running.
            if (pendingRequest != null) {
                requestLoader.cancel(pendingRequest);
            }
            // The timeout is 5000 ms, which is five seconds.
            pendingRequest = new LocationRequest(new LocationCallback(this))
                    .setTimeout(5000L);

            requestLoader.start(pendingRequest);
        } else {
            Snackbar snackbar = ViewUtils.makeSnackbar(view, R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
            // A null snackbar is skipped, so then neither the message nor the permission action
            // appears.
            if (snackbar != null) {
                snackbar.setAction(R.string.haf_permission_location_snackbar_action,
                        new PermissionRequestClickListener(this)).show();
            }
        }
    }
}
