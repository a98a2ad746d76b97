package de.talnolor.maps.screen;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.geocoding.ReverseGeocoder;

/**
 * Looks up a {@link de.talnolor.data.GeoPoint} as a {@link de.talnolor.data.GeoLocation} on a background thread.
 * <p>
 * When the result has arrived, {@link LookupResultRunnable} is posted to the main thread to show the flyout.
 */
class LocationLookupThread extends Thread {
    final BasicMapScreen screen;
    private GeoPoint target;
    boolean animated;
    boolean replace;
    GeoLocation result;

    /**
     * Same as the full constructor with animated and replace both false.
     */
    LocationLookupThread(BasicMapScreen screen, GeoPoint target) {
        this(screen, target, false, false);
    }

    LocationLookupThread(BasicMapScreen screen, GeoPoint target, boolean animated) {
        this(screen, target, animated, false);
    }

    LocationLookupThread(BasicMapScreen screen, GeoPoint target, boolean animated, boolean replace) {
        super();
        this.screen = screen;
        this.target = target;
        this.animated = animated;
        this.replace = replace;
    }

    @Override
    public void run() {
        super.run();
        // The blocking reverse-geocode runs on this thread; result is set before the post, so the
        // posted runnable reads the finished value.
        result = new ReverseGeocoder(screen.getContext()).lookup(target, 4);
        // The map layer and flyouts are updated from the main looper, not from this background
        // thread.
        new Handler(Looper.getMainLooper()).post(new LookupResultRunnable(this));
    }
}
