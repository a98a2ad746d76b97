/*
 * Draws the given columns left to right after a reserved arrow strip. Every section's departure
 * and arrival is mapped linearly onto one shared vertical time range, which runs from the earliest
 * departure to the latest arrival over all sections. Horizontal drags go through a GestureDetector
 * that moves scrollX within the limits from clampScroll. Taps are split by x into the earlier
 * strip, the later strip or a column index for the listeners. Setters store state and most call
 * invalidate so that onDraw repaints; while loading, empty or without columns, only a status text
 * is drawn.
 */
package de.talnolor.ui.planner.matrix;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows connections side by side as columns on a common time axis running downwards: each
 * section is a bar from its departure to its arrival in its product colour. The columns scroll
 * sideways; arrows at the left and right edge load earlier and later connections.
 */
public class MatrixView extends View {
    private static final int COLUMN_WIDTH_DP = 72;
    private static final int ARROW_WIDTH_DP = 32;
    private static final int FOOTER_HEIGHT_DP = 48;

    /**
     * Pixels per dp, taken from the display metrics. Every *_DP constant and the text size are
     * multiplied by it; for example, 72 dp at density 2 gives columns 144 pixels wide.
     */
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestures;
    /**
     * Never null: both the initial value and setMatrixConnections supply a list, and onDraw,
     * clampScroll and onTap rely on that.
     */
    private List<MatrixColumn> columns = new ArrayList<>();
    private Calendar searchDate;
    private Calendar currentTime;
    private boolean loading;
    private boolean emptyState;
    /**
     * When false, onTouchEvent skips the gesture detector, so no scroll or tap reaches the
     * listeners.
     */
    private boolean interactive = true;
    private boolean earlierVisible;
    private boolean laterVisible;
    private String errorText;
    private MatrixItemListener columnTapListener;
    private MatrixEarlierListener earlierTapListener;
    private MatrixLaterListener laterTapListener;

    public MatrixView(Context context) {
        this(context, null);
    }

    public MatrixView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event lets the detector receive the following move and up events,
            // so onScroll and onSingleTapUp can fire.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // distanceX is positive when the finger moves left. That raises scrollX and reveals
            // later columns, and the result is kept within clampScroll.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScrollX(clampScroll(getScrollX() + (int) distanceX));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX());
                return true;
            }
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setSearchDate(Calendar searchDate) {
        this.searchDate = searchDate;
    }

    public void setCurrentTime(Calendar currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    public void invalidateMatrix() {
        invalidate();
    }

    public void setMatrixConnections(List<MatrixColumn> columns) {
        this.columns = columns != null ? columns : new ArrayList<>();
        // New data ends the loading placeholder. The scroll is clamped again because fewer columns
        // lower the maximum scroll.
        loading = false;
        setScrollX(clampScroll(getScrollX()));
        invalidate();
    }

    /**
     * toStart places the view at the last column and otherwise at the first, so the caller's
     * animation to the other end runs over all columns.
     */
    public void setMatrixConnections(List<MatrixColumn> columns, boolean toStart) {
        setMatrixConnections(columns);
        scrollToColumn(toStart ? columns.size() - 1 : 0);
    }

    public void scrollToColumn(int column) {
        // Column i starts at arrowWidth + i * columnWidth in content coordinates. Scrolling by i *
        // columnWidth therefore puts its left edge just right of the earlier strip, unless the
        // scroll is clamped near the end.
        setScrollX(clampScroll(column * columnWidth()));
    }

    public void animateToColumn(int column, int durationMillis) {
        // Only the target is clamped, and only when the animation is built; ObjectAnimator then
        // sets scrollX through the view's setter on each frame.
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), clampScroll(column * columnWidth()))
                .setDuration(durationMillis).start();
    }

    public void showEmptyState(boolean emptyState) {
        this.emptyState = emptyState;
        invalidate();
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setVisibilityEarlier(boolean visible) {
        earlierVisible = visible;
        invalidate();
    }

    public void setVisibilityLater(boolean visible) {
        laterVisible = visible;
        invalidate();
    }

    public void setOnColumnTapListener(MatrixItemListener listener) {
        columnTapListener = listener;
    }

    public void setOnEarlierTapListener(MatrixEarlierListener listener) {
        earlierTapListener = listener;
    }

    public void setOnLaterTapListener(MatrixLaterListener listener) {
        laterTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is interactive, the detector's result decides. A false result from it, or
        // a non-interactive view, falls through to View's default handling.
        return interactive && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int columnWidth() {
        return (int) (COLUMN_WIDTH_DP * density);
    }

    private int arrowWidth() {
        return (int) (ARROW_WIDTH_DP * density);
    }

    private int clampScroll(int x) {
        // Content width is both arrow strips plus all columns. For example, at density 2 with
        // three columns and a width of 400: 128 + 432 - 400 = 160, so 200 becomes 160 and -5
        // becomes 0. A view wider than its content cannot scroll.
        int max = Math.max(0, 2 * arrowWidth() + columns.size() * columnWidth() - getWidth());
        return Math.max(0, Math.min(x, max));
    }

    private void onTap(float x) {
        // The arrow strips are fixed on screen and take taps even when their arrow is hidden, so a
        // column lying under a strip cannot be tapped there.
        if (x < arrowWidth()) {
            if (earlierVisible && earlierTapListener != null) {
                earlierTapListener.onLoadEarlier();
            }
            return;
        }
        if (x > getWidth() - arrowWidth()) {
            if (laterVisible && laterTapListener != null) {
                laterTapListener.onLoadLater();
            }
            return;
        }
        // Screen x plus the scroll gives content x. For example, with x 100, scroll 160, arrow 64
        // and column 144: (100 + 160 - 64) / 144 = 1.
        int column = (int) ((x + getScrollX() - arrowWidth()) / columnWidth());
        if (column >= 0 && column < columns.size() && columnTapListener != null) {
            columnTapListener.onMatrixItemClicked(column);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw has already shifted the canvas by scrollX, so content is drawn at content
        // positions, while anything meant to stay fixed on screen adds left.
        int left = getScrollX();
        if (loading || emptyState || columns.isEmpty()) {
            // While loading, a placeholder glyph is shown; otherwise only the error text is shown,
            // if one is set.
            String text = loading ? "\u2026" : errorText;
            if (text != null) {
                canvas.drawText(text, left + arrowWidth(), getHeight() / 2f, textPaint);
            }
            return;
        }
        // The shared range spans the earliest departure and the latest arrival over all columns,
        // so every column uses the same scale.
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (MatrixColumn column : columns) {
            for (MatrixItem item : column.items) {
                first = Math.min(first, item.departure);
                last = Math.max(last, item.arrival);
            }
        }
        float top = textPaint.getTextSize();
        // The time area sits between one text height at the top and the footer. For example, a
        // height of 600 at density 2 gives 600 - 96 - 24 = 480 pixels.
        float height = getHeight() - FOOTER_HEIGHT_DP * density - top;
        // Kept at least 1, so a range whose first and last times are equal does not divide by
        // zero.
        float span = Math.max(1, last - first);
        for (int i = 0; i < columns.size(); i++) {
            MatrixColumn column = columns.get(i);
            float x = arrowWidth() + i * columnWidth();
            for (MatrixItem item : column.items) {
                // A colour of 0 is replaced by grey.
                barPaint.setColor(item.color != 0 ? item.color : Color.GRAY);
                // For example, with top 24, height 480 and span 3,600,000 ms, a departure
                // 1,800,000 ms after first lands at 24 + 240 = 264. Bars are inset 4 dp on each
                // side.
                RectF bar = new RectF(x + 4 * density, top + height * (item.departure - first) / span,
                        x + columnWidth() - 4 * density, top + height * (item.arrival - first) / span);
                canvas.drawRect(bar, barPaint);
                // An icon takes the place of the label; the label is drawn only when there is no
                // icon.
                if (item.icon != null) {
                    canvas.drawBitmap(item.icon, bar.left, bar.top, null);
                } else if (item.label != null) {
                    canvas.drawText(item.label, bar.left, bar.top + textPaint.getTextSize(), textPaint);
                }
            }
            // Three footer lines follow one text height apart; with 12 dp text, their baselines
            // end 36 dp into the 48 dp footer.
            float footer = top + height + textPaint.getTextSize();
            if (column.duration != null) {
                canvas.drawText(column.duration, x, footer, textPaint);
            }
            if (column.changes != null) {
                canvas.drawText(column.changes, x, footer + textPaint.getTextSize(), textPaint);
            }
            if (column.price != null) {
                canvas.drawText(column.price, x, footer + 2 * textPaint.getTextSize(), textPaint);
            }
        }
        // The now line is drawn only when the current time falls inside the shown range, and it
        // spans the visible width.
        if (currentTime != null && currentTime.getTimeInMillis() >= first && currentTime.getTimeInMillis() <= last) {
            float y = top + height * (currentTime.getTimeInMillis() - first) / span;
            canvas.drawLine(left, y, left + getWidth(), y, linePaint);
        }
        // The arrows are placed relative to left, so they stay at the screen edges while the
        // columns scroll.
        if (earlierVisible) {
            canvas.drawText("\u25C0", left + arrowWidth() / 3f, getHeight() / 2f, textPaint);
        }
        if (laterVisible) {
            canvas.drawText("\u25B6", left + getWidth() - arrowWidth() * 2 / 3f, getHeight() / 2f, textPaint);
        }
    }
}
