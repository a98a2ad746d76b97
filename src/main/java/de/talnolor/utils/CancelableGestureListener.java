package de.talnolor.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Adds cancel and up hooks to the standard gesture callbacks; TouchGestureDetector calls them.
 */
public interface CancelableGestureListener extends GestureDetector.OnGestureListener
{
    /**
     * Called when an current active touch gesture is canceled.
     */
    void onTouchCancel();

    /**
     * Called when an current active touch gesture is finished ok.
     * @param ev {@link MotionEvent} for this touch.
     * @return True when consumed, false when not.
     */
    boolean onTouchUp(MotionEvent ev);
}
