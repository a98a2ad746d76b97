/*
 * Draws one circle per page of a ViewPager, filling the circle of the current page and outlining
 * the rest. setViewPager moves a single page listener from the old pager to the new one. That
 * listener only invalidates on page selection, so the view redraws whenever the page changes. The
 * page count is read from the pager's adapter on every measure and draw.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a view pager; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View {

    @Nullable
    private ViewPager viewPager;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final PageListener pageListener = new PageListener();

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        fillPaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(@Nullable ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching from the old pager first stops it from invalidating this view after the
            // switch.
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Each dot takes three radii of width: at density 2 the radius is 8 px, so five pages need
        // 120 px plus padding.
        int width = Math.round(count * radius * 3) + getPaddingLeft() + getPaddingRight();
        // The height is the diameter plus one stroke width on each side, so outlines are not
        // clipped: 16 + 2 + 2 = 20 px at density 2.
        int height = Math.round(radius * 2 + strokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // Nothing is drawn for zero or one page, though onMeasure still reserves width for a
        // single page.
        if (count <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        float step = radius * 3;
        // Centres the row of dots: with width 200, five pages and a step of 24, the first dot sits
        // at (200 - 120) / 2 + 12 = 52.
        float start = (getWidth() - count * step) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = start + i * step;
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : strokePaint);
        }
    }

    private final class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    }
}
