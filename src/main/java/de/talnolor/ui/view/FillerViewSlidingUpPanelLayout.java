package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.utils.ViewUtils;

/**
 * Checks if the touch event starts on a {@link ViewPagerSlidingPanelFillerView}. If it does,
 * false is returned so that the event is not consumed by this layout.
 */
public class FillerViewSlidingUpPanelLayout extends SlidingUpPanelLayout {

    public FillerViewSlidingUpPanelLayout( Context context ) {
        super( context );
    }

    public FillerViewSlidingUpPanelLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public FillerViewSlidingUpPanelLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override public boolean onTouchEvent( @NonNull MotionEvent ev ) {
        // Only ACTION_DOWN is checked, using raw screen coordinates. Returning false for the down
        // event means this layout is not sent the rest of that gesture.
        boolean preventEventHandling =
                ev.getAction() == MotionEvent.ACTION_DOWN && ViewUtils.findViewAt( this,
                        (int) ev.getRawX(), (int) ev.getRawY() ) instanceof ViewPagerSlidingPanelFillerView;
        if (preventEventHandling) {
            return false;
        }
        return super.onTouchEvent( ev );
    }
}
