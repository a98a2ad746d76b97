/*
 * Extends GestureDetector so a CancelableGestureListener also hears cancel and up events after
 * normal gesture processing.
 */
package de.talnolor.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchGestureDetector extends GestureDetector
{
    private final CancelableGestureListener listener;

    public TouchGestureDetector(Context context, CancelableGestureListener listener)
    {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean returnValue = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            listener.onTouchCancel();
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            // onTouchUp is evaluated first, so it runs even when the base detector already
            // consumed the event, and the result is true if either one consumed it.
            returnValue = listener.onTouchUp(ev) || returnValue;
        }

        return returnValue;
    }
}
