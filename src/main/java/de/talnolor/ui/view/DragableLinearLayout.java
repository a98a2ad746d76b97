package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that the user drags up and down by its handles. When the drag ends the panel snaps to
 * the nearest anchor (a vertical offset) and the snap listener hears which one. A stickied view
 * moves along while dragging; the expand indicator points up or down.
 */
public class DragableLinearLayout extends LinearLayout {

    private final List<Float> anchorPoints = new ArrayList<>();
    @Nullable
    private DragEndListener snapListener;
    @Nullable
    private View stickiedView;
    @Nullable
    private ImageView expandIndicator;
    private float dragStartRawY;
    private float dragStartTranslation;

    public DragableLinearLayout(Context context) {
        this(context, null);
    }

    public DragableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAnchorPoints(List<Float> anchorPoints) {
        this.anchorPoints.clear();
        this.anchorPoints.addAll(anchorPoints);
    }

    public void setOnSnapListener(@Nullable DragEndListener listener) {
        this.snapListener = listener;
    }

    public void setStickiedView(@Nullable View view) {
        this.stickiedView = view;
    }

    public void setExpandIndicator(@Nullable ImageView indicator) {
        this.expandIndicator = indicator;
    }

    /**
     * The views that start a drag when touched.
     */
    public void setMoveHandles(List<View> handles) {
        for (View handle : handles) {
            handle.setOnTouchListener(new HandleTouchListener());
        }
    }

    /**
     * Moves the panel to the anchor nearest to its position and tells the snap listener.
     */
    public void snapToAnchor() {
        if (anchorPoints.isEmpty()) {
            return;
        }
        float y = getTranslationY();
        int best = 0;
        for (int i = 1; i < anchorPoints.size(); i++) {
            if (Math.abs(anchorPoints.get(i) - y) < Math.abs(anchorPoints.get(best) - y)) {
                best = i;
            }
        }
        float target = anchorPoints.get(best);
        animate().translationY(target).start();
        updateIndicator(best);
        if (snapListener != null) {
            snapListener.onDragEnd(this, best, target);
        }
    }

    private void updateIndicator(int anchor) {
        if (expandIndicator != null) {
            // the first anchor is the panel's highest position
            expandIndicator.setRotation(anchor == 0 ? 180 : 0);
        }
    }

    private final class HandleTouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragStartRawY = event.getRawY();
                    dragStartTranslation = getTranslationY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float y = Math.max(0, dragStartTranslation + event.getRawY() - dragStartRawY);
                    if (stickiedView != null) {
                        stickiedView.setTranslationY(y - dragStartTranslation);
                    }
                    setTranslationY(y);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapToAnchor();
                    return true;
                default:
                    return false;
            }
        }
    }
}
