package de.talnolor.ui.planner.actions;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swiping down on the handle opens the drop-down header, swiping up closes it. A touch that does
 * not move is left to the click listener.
 */
class DropDownHandleTouchListener implements View.OnTouchListener {
    final ConnectionRequestScreen fragment;
    final View handle;
    private float downY;

    DropDownHandleTouchListener(ConnectionRequestScreen fragment, View handle) {
        this.fragment = fragment;
        this.handle = handle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return false;
            case MotionEvent.ACTION_UP:
                float dy = event.getRawY() - downY;
                if (Math.abs(dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    fragment.updateDropDownHandle(dy > 0, true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
