package de.talnolor.ar;

import android.view.ViewTreeObserver;

/**
 * Waits until the stations container is laid out, then computes the item sizes and starts the
 * location updates once.
 */
class ArPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ARActivity activity;

    ArPreDrawListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (activity.stationsContainer.getWidth() == 0 || activity.stationsContainer.getHeight() == 0) {
            return true;
        }
        activity.stationsContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.computeSizes();
        activity.startLocationUpdates();
        return true;
    }
}
