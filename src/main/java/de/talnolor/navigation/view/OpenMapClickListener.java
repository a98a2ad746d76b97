/*
 * Handles taps on the banner's instruction text. It tracks the press and pushes a
 * NavigationMapScreen over the current screen, which also becomes the new screen's source and back
 * target.
 */
package de.talnolor.navigation.view;

import android.view.View;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class OpenMapClickListener implements android.view.View.OnClickListener {
    final NavigationBannerView banner;

    OpenMapClickListener(NavigationBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("navigation-banner-pressed", new TrackingProperty[0]);
        // The activity is set only in background mode, so otherwise the tap only tracks the event.
        if (banner.activity != null) {
            TalnolorFragment currentScreen = banner.activity.getScreenStack().getCurrentScreen(false);
            banner.activity.getScreenStack().showScreen(new NavigationMapScreen(banner.activity, currentScreen), currentScreen, 7);
        }
    }
}
