package de.talnolor.navigation.view;

import android.view.View;

import de.talnolor.navigation.NavigationUtils;

/**
 * The stop button of the navigation banner: asks, then stops the navigation.
 */
class StopNavigationClickListener implements View.OnClickListener {
    final NavigationBannerView banner;

    StopNavigationClickListener(NavigationBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.showStopNavigationDialog(banner.getContext(), false, new NavigationStopListener(this));
    }
}
