/*
 * Draws a vertical route line for a PerlView: a segment from the top to the stop, a segment from
 * the stop to the bottom, and a stop marker at the anchor's offset. Each segment can be solid or
 * dotted, in its own color. Changing the stop type or anchor pushes the marker height to the
 * anchor. Paints are cached per color. Any change of colors, size, range or progress resets
 * gradientHeight, so the next draw re-splits every cached paint at the progress point, using the
 * second color from setColors above it.
 */
package de.talnolor.ui.view.perl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ColorMode;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.TalnolorDataTypes;

public class PerlLineRenderer {

    private boolean stopoverCircles;
    private boolean fillStopoverCircles;

    private boolean walkDotted;
    private int walkDotDistance;
    private int walkDotRadius;
    private int walkDotPeriod;

    private boolean reverseColoring;
    private boolean useSingleColor;

    private MarkerStyle stopType = MarkerStyle.NONE;

    private int gradientColor;

    /**
     * -1 means the gradient must be recomputed on the next draw; 0 means progress is at or below
     * the range minimum and paints get no shader.
     */
    private int gradientHeight = -1;

    private int lineWidth;
    private int halfLineWidth;

    private int majorStopSize;
    private int majorStopRadius;
    private int majorStopInset;
    private int disruptedGap;

    private int minorStopSize;
    private int strokeWidth;
    private int smallStopRadius;
    private int smallStopInset;

    private final Context context;

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int dashOffset;

    @NonNull
    private PerlAnchor anchor;

    private int singleColor;
    private int leftColor;
    private int rightColor;
    private int stopColor;

    private TalnolorDataTypes.LineStyle leftLineStyle = TalnolorDataTypes.LineStyle.NONE;
    private TalnolorDataTypes.LineStyle rightLineStyle = TalnolorDataTypes.LineStyle.NONE;

    private int rangeMin = 0;
    private int rangeMax = 100;
    /**
     * A negative midValue disables pinning and makes the progress mapping linear over the whole
     * height.
     */
    private int midValue = 50;

    private int progress = 0;

    private final Rect scratchRect = new Rect();

    /**
     * One Paint per color value, shared by every element drawn in that color, so a style changed
     * for one element must be restored afterwards.
     */
    private SparseArray<Paint> paintCache = new SparseArray<Paint>();

    PerlLineRenderer(Context context, @NonNull PerlAnchor anchor) {
        this.context = context;
        this.anchor = anchor;

        // Flags are read before loadDimensions because the small stop radius depends on them.
        stopoverCircles = MainConfig.getInstance().getBoolean("PERL_STOPOVER_CIRCLES", true);
        fillStopoverCircles = MainConfig.getInstance().getBoolean("PERL_FILL_STOPOVER_CIRCLES", true);

        walkDotted = MainConfig.getInstance().getBoolean("PERL_WALK_DOTTED", true);

        reverseColoring = MainConfig.getInstance().getBoolean("PERL_REVERSE_COLORING", false);

        useSingleColor = MainConfig.getInstance().getColorMode() == ColorMode.SINGLECOLOR;

        loadDimensions();
    }

    /**
     * A new paint receives the current gradient at once; when the gradient is stale, draw applies
     * it to all cached paints before drawing.
     */
    private Paint getPaint(int color) {
        Paint p = paintCache.get(color);
        if (p == null) {
            p = new Paint();
            p.setAntiAlias(true);
            p.setColor(color);
            if (hasGradient()) {
                applyGradient(p);
            }
            paintCache.put(color, p);
        }
        return p;
    }

    void setLeftLineStyle(TalnolorDataTypes.LineStyle lineStyle) {
        leftLineStyle = lineStyle;
    }

    void setRightLineStyle(TalnolorDataTypes.LineStyle lineStyle) {
        rightLineStyle = lineStyle;
    }

    /**
     * The anchor is told the new marker height only on an actual change, which also makes it
     * recompute its offset.
     */
    void setStopType(MarkerStyle stopType) {
        if (this.stopType != stopType) {
            this.stopType = stopType;
            anchor.setHeight(getStopExtent());
        }
    }

    /**
     * singleColor is copied at call time, so in single-color mode setColors has to run first for
     * the route color to be used.
     */
    void setLeftColor(int leftColor) {
        this.leftColor = useSingleColor ? singleColor : leftColor;
        invalidateCache();
    }

    void setRightColor(int rightColor) {
        this.rightColor = useSingleColor ? singleColor : rightColor;
        invalidateCache();
    }

    void setStopColor(int stopColor) {
        this.stopColor = useSingleColor ? singleColor : stopColor;
        invalidateCache();
    }

    /**
     * Only marks the gradient stale; cached paints keep their old shader until the next draw
     * replaces it.
     */
    private void invalidateCache() {
        gradientHeight = -1;
    }

    private boolean hasGradient() {
        return gradientHeight >= 0;
    }

    private void loadDimensions() {
        Resources res = context.getResources();

        lineWidth = res.getDimensionPixelSize(R.dimen.haf_perl_line_width);
        halfLineWidth = lineWidth / 2;

        minorStopSize = res.getDimensionPixelSize(R.dimen.haf_perl_minor_stop_size);
        smallStopRadius = minorStopSize / 2;
        // Outlined stop circles use half the line width as stroke, and lines reach half a stroke
        // inside the circle.
        strokeWidth = halfLineWidth;
        smallStopInset = strokeWidth / 2;

        // Hollow circles shrink by the stroke so the outer edge stays within minorStopSize; size
        // 12 and stroke 3 give radius 4.
        if (stopoverCircles && !fillStopoverCircles) {
            smallStopRadius = (minorStopSize - strokeWidth) / 2;
        }

        majorStopSize = res.getDimensionPixelSize(R.dimen.haf_perl_major_stop_size);
        majorStopRadius = majorStopSize / 2;
        majorStopInset = halfLineWidth / 2;

        int walkDotSize = res.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_size);

        walkDotRadius = walkDotSize / 2;
        walkDotDistance = res.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_distance);
        walkDotPeriod = walkDotSize + walkDotDistance;

        // stopType is still NONE during construction, so the extent passed here is 0.
        anchor.setHeight(getStopExtent());

        // Stored as half the resource size, so the gap spans the full size around the vertical
        // center.
        disruptedGap = res.getDimensionPixelSize(R.dimen.haf_perl_line_disrupted_gap) / 2;
    }

    void setAnchor(@NonNull PerlAnchor anchor) {
        this.anchor = anchor;
        anchor.setHeight(getStopExtent());
    }

    void setColors(int colRoute, int colDelay) {
        singleColor = colRoute;
        gradientColor = colDelay;
        invalidateCache();
    }

    protected void setProgress(int progress) {
        this.progress = progress;
        invalidateCache();
    }

    void setRangeMin(int rangeMin) {
        this.rangeMin = rangeMin;
        invalidateCache();
    }

    void setRangeMax(int rangeMax) {
        this.rangeMax = rangeMax;
        invalidateCache();
    }

    void setMidValue(int midValue) {
        this.midValue = midValue;
        invalidateCache();
    }

    int getCompactExtent() {
        // Example: a big stop of 20 and stopover circles of 12 give 20.
        return Math.max(majorStopSize, stopoverCircles ? minorStopSize : lineWidth * 2);
    }

    int getExpandedExtent() {
        return Math.max(majorStopSize * 2, stopoverCircles ? minorStopSize : lineWidth * 3);
    }

    protected void setSize(int width, int height) {
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            anchor.updateOffset();
            invalidateCache();
        }
    }

    boolean setDashOffset(int offset) {
        if (offset == dashOffset) return false;
        dashOffset = offset;
        return true;
    }

    protected void draw(Canvas canvas) {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (!hasGradient()) {
            // Recomputed lazily once per invalidation and pushed to every paint already cached.
            gradientHeight = computeProgressOffset(viewHeight);
            for (int i = 0; i < paintCache.size(); i++) {
                applyGradient(paintCache.valueAt(i));
            }
        }

        drawLeftLine(canvas);
        drawRightLine(canvas);
        drawStop(canvas);
    }

    private void applyGradient(Paint p) {
        if (gradientHeight > 0) {
            // A one-pixel transition: pixels above gradientHeight take the second setColors color,
            // pixels below gradientHeight plus one keep the paint's own color, and CLAMP extends
            // both.
            p.setShader(new LinearGradient(0, gradientHeight, 0, gradientHeight + 1, gradientColor, p.getColor(), Shader.TileMode.CLAMP));
        } else {
            p.setShader(null);
        }
    }

    // Maps the progress within [rangeMin, rangeMax] to a pixel offset; midValue is pinned to the stop position.
    int computeProgressOffset(int extent) {
        int leftExtent;
        // Without a marker the midpoint sits at half the extent; otherwise midValue maps to the
        // anchor offset so the split meets the stop.
        if (stopType == MarkerStyle.NONE) {
            leftExtent = extent / 2;
        } else {
            leftExtent = anchor.getOffset();
        }
        int min = rangeMin;
        int max = Math.max(rangeMax, min);
        int mid = midValue < 0 ? -1 : Math.min(Math.max(midValue, min), max);

        // Together with the next check this covers every progress when max equals min, so the
        // later divisions never see a zero range.
        if (progress <= min) {
            return 0;
        }

        if (progress >= max) {
            return extent;
        }

        if (mid < 0) {
            return extent * (this.progress - min) / (max - min);
        }

        // Example: range 0 to 100, mid 50, extent 200, anchor offset 80: progress 25 gives 80 * 25
        // / 50 = 40, progress 75 gives 80 + 120 * 25 / 50 = 140.
        if (progress <= mid) {
            int leftLength = progress - min;
            int leftRange = mid - min;
            return leftExtent * leftLength / leftRange;
        }

        int rightLength = progress - mid;
        int rightStart = leftExtent;
        int rightEnd = extent;
        int rightExtent = rightEnd - rightStart;
        int rightRange = max - mid;
        return rightStart + rightExtent * rightLength / rightRange;
    }

    private void fillRect(Canvas canvas, int top, int bottom, int left, int right, Paint paint) {
        scratchRect.set(left, top, right, bottom);
        canvas.drawRect(scratchRect, paint);
    }

    private void drawDots(Canvas canvas, int top, int bottom, Paint color) {
        // The phase aligns dots to a grid shifted by dashOffset. Example: top 0, dashOffset 5,
        // period 10 and radius 2 give y = -3; that dot lies wholly above top, so the first one
        // drawn is at 7.
        float phase = (top + dashOffset) % walkDotPeriod;

        float y = top - phase + walkDotRadius;
        if (y + walkDotRadius < top) {
            y += walkDotPeriod;
        }

        // The last dot may overlap the bottom edge, since only its top must lie above bottom.
        while (y - walkDotRadius < bottom) {
            canvas.drawCircle(centerX, y, walkDotRadius, color);
            y += walkDotPeriod;
        }
    }

    private void drawLeftLine(Canvas canvas) {
        if (leftLineStyle == TalnolorDataTypes.LineStyle.NONE) {
            return;
        }
        int lineLeft = centerX - halfLineWidth;
        int lineRight = centerX + halfLineWidth;
        int lineBottom;
        // A gap marker ignores the anchor and centers on the view, ending the line disruptedGap
        // above the center.
        if (stopType == MarkerStyle.GAP) {
            lineBottom = centerY - disruptedGap;
        } else {
            // Example: big stop radius 10 with line width 6 gives an inset of 1, so the line ends
            // 9 pixels above the anchor, inside the circle.
            lineBottom = anchor.getOffset() - getStopOffset();
        }
        if (leftLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
            fillRect(canvas, 0, lineBottom, lineLeft, lineRight, getPaint(leftColor));
        } else if (leftLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
            drawDots(canvas, 0, lineBottom, getPaint(leftColor));
        }
    }

    private int getStopOffset() {
        switch (stopType) {
            case BIG:
                return majorStopRadius - majorStopInset;
            case SMALL:
                return smallStopRadius - smallStopInset;
            default:
                return 0;
        }
    }

    private void drawRightLine(Canvas canvas) {
        if (rightLineStyle == TalnolorDataTypes.LineStyle.NONE) {
            return;
        }
        int lineLeft = centerX - halfLineWidth;
        int lineRight = centerX + halfLineWidth;
        int lineTop;
        if (stopType == MarkerStyle.GAP) {
            lineTop = centerY + disruptedGap;
        } else {
            lineTop = anchor.getOffset() + getStopOffset();
        }
        if (rightLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
            fillRect(canvas, lineTop, viewHeight, lineLeft, lineRight, getPaint(rightColor));
        } else if (rightLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
            drawDots(canvas, lineTop, viewHeight, getPaint(rightColor));
        }
    }

    /**
     * The marker's full height, which the anchor halves to check that the marker fits; NONE yields
     * 0.
     */
    private int getStopExtent() {
        int extent = 0;
        switch (stopType) {
            case BIG:
                extent = majorStopRadius * 2;
                break;
            case SMALL:
                extent = stopoverCircles ? smallStopRadius * 2 : lineWidth;
                break;
            case GAP:
                extent = disruptedGap * 2;
                break;
        }
        return extent;
    }

    private void drawStop(Canvas canvas) {
        switch (stopType) {
            case BIG:
                canvas.drawCircle(centerX, anchor.getOffset(), majorStopRadius, getPaint(stopColor));
                break;
            case SMALL:
                if (stopoverCircles) {
                    if (!fillStopoverCircles) {
                        // The stroke style is set on the shared cached paint and reset to FILL
                        // after drawing, so other elements in the stop color stay filled.
                        getPaint(stopColor).setStrokeWidth(strokeWidth);
                        getPaint(stopColor).setStyle(Paint.Style.STROKE);
                    }
                    canvas.drawCircle(centerX, anchor.getOffset(), smallStopRadius, getPaint(stopColor));
                    getPaint(stopColor).setStyle(Paint.Style.FILL);
                } else {
                    // The square sits just right of the line, vertically centered on the anchor
                    // offset.
                    int left = centerX + halfLineWidth;
                    int top = anchor.getOffset() - halfLineWidth;
                    fillRect(canvas, top, top + lineWidth, left, left + lineWidth, getPaint(stopColor));
                }
                break;
            case GAP:
                int left = centerX + halfLineWidth;
                // The gap is marked by a rectangle right of the line in a resource color, whose
                // paint is also cached and gets the gradient.
                fillRect(canvas, centerY - disruptedGap, centerY + disruptedGap, left, left + lineWidth, getPaint(ContextCompat.getColor(context, R.color.haf_perl_line_disrupted_gap)));
                break;
        }
    }
}
