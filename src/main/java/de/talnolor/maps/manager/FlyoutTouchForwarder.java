package de.talnolor.maps.manager;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forward touches to the anchor view.
 */
class FlyoutTouchForwarder implements View.OnTouchListener {

    final FlyoutController flyout;
    /**
     * The anchor to which touches should be forwarded to be handled.
     */
    private View view;

    /**
     * Initialize with the given flyout instance and view.
     *
     * @param controller Indicate the flyout from which this proxy is being created.
     * @param anchor     Final view to which the touch event is forwarded.
     */
    FlyoutTouchForwarder(FlyoutController controller, View anchor) {
        flyout = controller;
        view = anchor;
    }

    /**
     * Forward the touch effectively handling the touch event
     *
     * @param forwarder The view that originated the event.
     * @param event     The original event intended for the forwarder.
     * @return True to indicate that the event has been handled.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View forwarder, MotionEvent event) {
        // shift the x position by the left offset of the flyout view
        event.setLocation(event.getX() + flyout.flyoutView.getLeft(), event.getY());

        // forward the calculated event
        view.dispatchTouchEvent(event);
        // The event was shifted in place, e.g. x = 10 on a flyout whose left edge is at 200
        // reaches the anchor as x = 210. True is returned whether or not the anchor handled it.
        return true;
    }
}
