package de.talnolor.navigation.view;

import android.view.View;

/**
 * Shows or hides the navigation banner, on the main thread.
 */
class VisibilityRunnable implements Runnable {
    final NavigationBannerView banner;
    final boolean visible;

    VisibilityRunnable(NavigationBannerView banner, boolean visible) {
        this.banner = banner;
        this.visible = visible;
    }

    @Override
    public void run() {
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
