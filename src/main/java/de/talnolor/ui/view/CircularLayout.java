/*
 * Places views from a CircularLayoutAdapter evenly around a circle, with an optional centre view
 * in the middle. setAdapter moves the data set observer to the new adapter and reloads the
 * children, offering the old item views back to the adapter by position. onMeasure caps each child
 * at a third of the smaller side. onLayout puts the item centres on a circle, pulled in by half
 * the largest child so the items stay inside the bounds.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.CircularLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's items out on a circle, starting at the start angle (degrees, clockwise from
 * 3 o'clock) with equal steps, and the adapter's centre view in the middle. With a fixed child
 * count the steps are set by that count, not by the number of items.
 */
public class CircularLayout extends ViewGroup {

    @Nullable
    private CircularLayoutAdapter adapter;
    private final LayoutDataObserver observer = new LayoutDataObserver(this);
    private final List<View> itemViews = new ArrayList<>();
    @Nullable
    private View centerView;
    /**
     * Zero or less means the angular step follows the number of items.
     */
    private int fixedChildCount;
    private float startAngle;

    public CircularLayout(Context context) {
        this(context, null);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(@Nullable CircularLayoutAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadChildren();
        requestLayout();
    }

    public void setFixedChildCount(int fixedChildCount) {
        this.fixedChildCount = fixedChildCount;
        requestLayout();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        requestLayout();
    }

    @Nullable
    public View getCenterView() {
        return centerView;
    }

    /**
     * Gets all views again from the adapter, reusing the current ones.
     */
    void reloadChildren() {
        // The old item views are copied before removal so that the adapter can reuse them by
        // position.
        List<View> old = new ArrayList<>(itemViews);
        removeAllViews();
        itemViews.clear();
        if (adapter == null) {
            centerView = null;
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            itemViews.add(view);
            addView(view);
        }
        // The previous centre view is still held here and is passed in for reuse; it is dropped
        // when the adapter has no centre view.
        centerView = adapter.hasCenterView() ? adapter.getCenterView(centerView, this) : null;
        if (centerView != null) {
            addView(centerView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the layout becomes square; otherwise a height that is not exact is
        // capped at the width.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.min(height, width);
        }
        int size = Math.min(width, height);
        // Children get at most a third of the smaller side, e.g. 100 px each in a 300 px square.
        int childSpec = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // With a fixed count of 8 and three items, the items sit at 0, 45 and 90 degrees past the
        // start angle and the rest of the circle stays empty; with fewer fixed slots than items,
        // positions wrap round and overlap.
        int count = fixedChildCount > 0 ? fixedChildCount : itemViews.size();
        int maxChild = 0;
        for (View view : itemViews) {
            maxChild = Math.max(maxChild, Math.max(view.getMeasuredWidth(), view.getMeasuredHeight()));
        }
        // Pulling the radius in by half the largest child keeps every item inside the layout: in a
        // 300 px square with 100 px children the radius is 150 - 50 = 100.
        float radius = Math.min(cx, cy) - maxChild / 2f;
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            // Angles grow clockwise because screen y points down.
            double angle = Math.toRadians(startAngle + (count > 0 ? 360f / count : 0) * i);
            int x = cx + (int) Math.round(radius * Math.cos(angle));
            int y = cy + (int) Math.round(radius * Math.sin(angle));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            // Right and bottom are written as left plus size so that odd sizes keep their full
            // width.
            view.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
        if (centerView != null) {
            int w = centerView.getMeasuredWidth();
            int h = centerView.getMeasuredHeight();
            centerView.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
