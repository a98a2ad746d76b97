/*
 * Opens the tapped nearby point on the mobility map screen. The click is acted on only when the
 * module has an app and the view is a LocationView. The map is used only if the navigation stack
 * names include mobilitymap, and an existing screen from the stack is reused, or else a new one is
 * created.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.LocationView;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;
import java.util.List;

class NearbyPoiClickListener implements View.OnClickListener {

    final HomeModuleNearbyPoiView nearbyPoiView;

    NearbyPoiClickListener(HomeModuleNearbyPoiView nearbyPoiView) {
        this.nearbyPoiView = nearbyPoiView;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onClick(View v) {
        if (nearbyPoiView.app != null && v instanceof LocationView) {
            // The tag must be a GeoLocation, or the cast throws. A null tag is still tracked, but
            // nothing is shown.
            GeoLocation location = (GeoLocation) v.getTag();

            nearbyPoiView.trackModulePressed();

            List<String> screenNames = Arrays.asList(nearbyPoiView.app.getContext().getResources().getStringArray(R.array.haf_nav_stacknames));
            if (screenNames.contains("mobilitymap")) {
                // Any fragment that is not a BasicMapScreen, including null, leads to a new
                // screen.
                TalnolorFragment fragment = nearbyPoiView.app.getScreenStack().findScreen("mobilitymap");
                BasicMapScreen screen;
                if (fragment instanceof BasicMapScreen) {
                    screen = (BasicMapScreen) fragment;
                } else {
                    screen = new BasicMapScreen("mobilitymap", nearbyPoiView.app, null);
                }
                // With a null tag the screen is resolved but never shown.
                if (location != null) {
                    nearbyPoiView.app.getScreenStack().showScreen(screen, null, "mobilitymap", 12);
                    screen.showLocation(location, true);
                }
            }
        }
    }
}
