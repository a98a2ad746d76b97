/*
 * Draws a filled rectangle, rounded rectangle or oval with a thin border, with sizes scaled by the
 * screen density, and reports padding that views using it as a background apply around their text.
 * setColors and setShape redraw at once. The text colour and bold flag are only stored, for the
 * caller to read back.
 */
package de.talnolor.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The plate behind a product name: a filled shape with a border in the product's colours. It
 * also holds the text colour, the text weight and the padding around the text.
 */
public class ProductSignetDrawable extends Drawable {

    /** Rounded rectangle. */
    public static final int SHAPE_ROUNDED = 0;
    /** Plain rectangle. */
    public static final int SHAPE_RECTANGLE = 1;
    /** Oval. */
    public static final int SHAPE_OVAL = 2;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Rect padding = new Rect();
    private int textColor = Color.WHITE;
    private int shape = SHAPE_ROUNDED;
    private boolean boldText;

    public ProductSignetDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one density-independent pixel wide and starts transparent, so only the
        // fill shows until setColors is called.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.TRANSPARENT);
        // Base horizontal padding of 4 dp: at density 2 this is 8 px on each side.
        int p = Math.round(4 * density);
        padding.set(p, 0, p, 0);
    }

    /**
     * A colour of 0 leaves the part as it is.
     */
    public void setColors(int backgroundColor, int textColor, int borderColor) {
        if (backgroundColor != 0) {
            fillPaint.setColor(backgroundColor);
        }
        if (textColor != 0) {
            this.textColor = textColor;
        }
        // A border colour of 0 copies the fill colour, which by then includes any new background,
        // so the border blends into the fill.
        borderPaint.setColor(borderColor != 0 ? borderColor : fillPaint.getColor());
        invalidateSelf();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidateSelf();
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

    public boolean isBoldText() {
        return boldText;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Space between the plate's edge and the text; the left and right values are added to the
     * horizontal text padding of the plate.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        int p = Math.round(4 * density);
        // The base is added, not replaced: density 3 gives 12, so setPadding(2, 1, 2, 1) stores
        // 14, 1, 14, 1.
        padding.set(left + p, top, right + p, bottom);
    }

    @Override
    public boolean getPadding(Rect out) {
        out.set(padding);
        // Returning true tells the host view to use these values as its padding.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        float inset = borderPaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting by half its width keeps the border inside
        // the bounds: with a 2 px stroke, each side moves in by 1 px.
        r.inset(inset, inset);
        switch (shape) {
            case SHAPE_RECTANGLE:
                canvas.drawRect(r, fillPaint);
                canvas.drawRect(r, borderPaint);
                break;
            case SHAPE_OVAL:
                canvas.drawOval(r, fillPaint);
                canvas.drawOval(r, borderPaint);
                break;
            // Any shape value other than rectangle or oval draws the rounded rectangle, with a 3
            // dp corner radius.
            default:
                float radius = 3 * density;
                canvas.drawRoundRect(r, radius, radius, fillPaint);
                canvas.drawRoundRect(r, radius, radius, borderPaint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the shapes can leave corners uncovered and the colours may
        // carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
