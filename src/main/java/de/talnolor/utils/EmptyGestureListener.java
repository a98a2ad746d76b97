/*
 * A no-op CancelableGestureListener: cancel is ignored and onTouchUp never consumes the event,
 * while every other callback keeps the SimpleOnGestureListener defaults.
 */
package de.talnolor.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class EmptyGestureListener extends GestureDetector.SimpleOnGestureListener implements CancelableGestureListener
{
    @Override
    public void onTouchCancel()
    {
    }

    @Override
    public boolean onTouchUp(MotionEvent ev)
    {
        return false;
    }
}
