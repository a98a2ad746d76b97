/*
 * Lets a vertical drag or fling on the inputs decide whether they are shown. Each gesture starts
 * in onDown, which resets the summed distance and the fling flag. onScroll drags the view within
 * the range -height to 0 and adds up the distance. A fling, the drag distance at touch up, or a
 * cancelled scroll then calls animateInputs, which either un-expands the map screen or enables its
 * input.
 */
package de.talnolor.ui.planner.inputs;

import android.view.MotionEvent;
import android.view.View;

import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.utils.EmptyGestureListener;

public class InputsSwipeListener extends EmptyGestureListener {
    private final View view;
    private final ExpandableMapScreen mapScreen;
    /**
     * Sum of onScroll distanceY over the current gesture. It is positive for upward finger
     * movement, because distanceY is the previous position minus the current one.
     */
    private float totalScroll;
    private boolean flung;
    /**
     * True from onDown until touch up or animateInputs; a cancel shows the inputs only while it is
     * true.
     */
    private boolean scrolling;

    public InputsSwipeListener(View view, ExpandableMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        totalScroll = 0;
        flung = false;
        scrolling = true;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view != null) {
            // move view as finger is moved
            float translationY = view.getTranslationY() - distanceY;
            // but do not exceed min/max height
            if (translationY > 0) {
                translationY = 0;
            } else if (translationY < -view.getHeight()) {
                translationY = -view.getHeight();
            }
            view.setTranslationY(translationY);
        }
        totalScroll += distanceY;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        animateInputs(isVerticalFling(velocityX, velocityY));
        // Set so that onTouchUp skips its drag-distance decision for this gesture.
        flung = true;
        return true;
    }

    private boolean isVerticalFling(float velocityX, float velocityY) {
        // Example: velocityX 300 and velocityY 500 is a downward, mostly vertical fling, which
        // shows the inputs. A velocityY of -500, or a mostly horizontal fling, hides them.
        return velocityY > 0 && Math.abs(velocityY) >= Math.abs(velocityX);
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        scrolling = false;
        // without a fling, the dragged distance decides whether the inputs are shown
        if (!flung) {
            // Example: with a 200 px view, dragging 150 px down gives totalScroll -150, and 150 >
            // 100 shows the inputs; dragging 50 px down hides them. The half height uses integer
            // division.
            animateInputs(-totalScroll > view.getHeight() / 2);
        }
        return super.onTouchUp(e);
    }

    @Override
    public void onTouchCancel() {
        // a cancelled scroll shows the inputs again
        if (scrolling) {
            animateInputs(true);
        }
    }

    /**
     * Showing un-expands the map screen, while hiding enables its input instead. Either call ends
     * the scrolling state.
     */
    public void animateInputs(boolean show) {
        if (show) {
            mapScreen.setExpanded(false);
        } else {
            mapScreen.setInputEnabled(true);
        }
        if (scrolling) {
            scrolling = false;
        }
    }
}
