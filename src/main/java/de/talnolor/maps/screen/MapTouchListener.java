/*
 * Passes each touch on a minimize control to every gesture detector registered on the screen.
 */
package de.talnolor.maps.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final ExpandableMapScreen screen;

    MapTouchListener(ExpandableMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchDistributed = false;
        for (GestureDetector detector : screen.gestureDetectors) {
            // The detector is called before the OR, so each detector still sees the event after an
            // earlier one consumed it.
            touchDistributed = detector.onTouchEvent(event) || touchDistributed;
        }
        return touchDistributed;
    }
}
