/*
 * Lets the children of a frame be dragged sideways. onInterceptTouchEvent watches a gesture from
 * its down point and takes it over once the horizontal travel beyond the touch slop outweighs the
 * vertical. onTouchEvent then moves every child by the horizontal distance from that down point
 * and snaps them back on release or cancel; a long enough release tells the swipe listener, and a
 * near-zero one performs a click. Both stages share downX, downY and swiping, and both stand aside
 * while swiping is disabled or no listener is set.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content can be swiped sideways. A swipe over a third of the width tells the
 * swipe listener; a shorter one lets the content snap back.
 */
public class HorizontalSwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    @Nullable
    private ViewCallback swipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    public HorizontalSwipeLayout(Context context) {
        this(context, null);
    }

    public HorizontalSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setOnSwipeListener(@Nullable ViewCallback swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no listener there is nowhere to report a swipe, so touches pass to the children as
        // usual.
        if (!swipeEnabled || swipeListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Example with a slop of 16 px: moving 30 px sideways and 10 px down takes the
                // gesture; 30 sideways and 40 down leaves it to the children and the parent, e.g.
                // for vertical scrolling.
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Stops an enclosing scroll container from taking the gesture back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || swipeListener == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setContentOffset(dx);
                return true;
            case MotionEvent.ACTION_UP:
                swiping = false;
                // With a width of 900 px the bound is 300 px: a release at dx -350 reports the
                // swipe, while dx 120 only snaps back.
                if (Math.abs(dx) > getWidth() / 3f) {
                    setContentOffset(0);
                    swipeListener.onViewReady(this);
                } else {
                    setContentOffset(0);
                    if (Math.abs(dx) < touchSlop) {
                        performClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                setContentOffset(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }
}
