package de.talnolor.maps.flyout;

import android.view.animation.TranslateAnimation;

/**
 * Moves a flyout vertically, e.g. out of the map to the bottom.
 */
public class FlyoutAnimation extends TranslateAnimation {
    public FlyoutAnimation(int fromYType, float fromYValue, int toYType, float toYValue, int durationMillis) {
        super(ABSOLUTE, 0f, ABSOLUTE, 0f, fromYType, fromYValue, toYType, toYValue);
        setDuration(durationMillis);
    }
}
