/*
 * Keeps a NavigationBannerView in step with navigation. Ending or stopping hides the banner. Start
 * and connection updates re-post its last requested visible flag. Progress changes replace the
 * instruction text for the current leg and remaining distance. Every visibility change here goes
 * through postVisibility, so it is applied on the main thread.
 */
package de.talnolor.navigation.view;

import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.navigation.NavigationTextUtils;
import de.talnolor.navigation.manager.NavigationEndReason;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.manager.NavigationStateListener;

class BannerNavigationListener implements NavigationStateListener, NavigationListener {
    final NavigationBannerView banner;
    private final NavigationManager navigator;

    public BannerNavigationListener(NavigationBannerView banner, NavigationManager navigator) {
        this.banner = banner;
        this.navigator = navigator;
    }

    @Override
    public void onNavigationEnded(NavigationEndReason callState, @Nullable String msg) {
        banner.postVisibility(false);
    }

    @Override
    public boolean onNavigationEvent(NavigationEvent naviEvent) {
        switch (naviEvent) {
            case DESTINATION_REACHED:
            case NAVIGATION_STOPPED:
                banner.postVisibility(false);
                break;
            case CONNECTION_UPDATED:
            case NAVIGATION_STARTED:
                // Reuses the flag stored by setVisibleState. Unlike setVisibleState, it does not
                // check background mode or whether navigation is running.
                banner.postVisibility(banner.visible);
                break;
        }
        // Returns true for every event, including those not listed.
        return true;
    }

    @Override
    public void onProgressChanged(int newLeg, int remainsMeter) {
        Itinerary connection = navigator.getConnection();
        String message = NavigationTextUtils.getInstructionText(banner.getContext(), connection, newLeg, remainsMeter);
        banner.instructionView.setText(message);
    }
}
