/*
 * Draws a product name on a signet drawable whose padding surrounds the text, in bold when the
 * signet asks for it. getSize widens the span by the horizontal padding and grows the line metrics
 * by the vertical padding. draw places the drawable from those same numbers and then paints the
 * text on it in the signet's text colour.
 */
package de.talnolor.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import de.talnolor.ui.drawable.ProductSignetDrawable;

/**
 * Draws the spanned text (a product name) on a {@link ProductSignetDrawable}. An optional
 * content description replaces the text for screen readers.
 */
public class ProductSignetSpan extends ReplacementSpan {

    private final ProductSignetDrawable signet;
    @Nullable
    private final CharSequence contentDescription;

    public ProductSignetSpan(@NonNull Context context, @NonNull ProductSignetDrawable signet, @Nullable CharSequence contentDescription) {
        this.signet = signet;
        this.contentDescription = contentDescription;
    }

    @Nullable
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    private Paint textPaint(Paint paint) {
        // Works on a copy so that the bold typeface does not leak into the caller's paint.
        Paint p = new Paint(paint);
        if (signet.isBoldText()) {
            p.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect padding = new Rect();
        signet.getPadding(padding);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            // Ascent and top are negative, so subtracting the top padding makes room above the
            // text for the plate; descent and bottom grow by the bottom padding.
            fm.ascent -= padding.top;
            fm.top -= padding.top;
            fm.descent += padding.bottom;
            fm.bottom += padding.bottom;
        }
        // A text 60 pixels wide with left and right padding of 8 gives a width of 76.
        return Math.round(textPaint(paint).measureText(text, start, end)) + padding.left + padding.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Rect padding = new Rect();
        signet.getPadding(padding);
        Paint p = textPaint(paint);
        Paint.FontMetricsInt metrics = p.getFontMetricsInt();
        int width = Math.round(p.measureText(text, start, end)) + padding.left + padding.right;
        // The bounds run from the baseline plus ascent, less the top padding, down to the baseline
        // plus descent plus the bottom padding, which matches the room that getSize reserved.
        signet.setBounds(Math.round(x), y + metrics.ascent - padding.top, Math.round(x) + width, y + metrics.descent + padding.bottom);
        signet.draw(canvas);
        p.setColor(signet.getTextColor());
        // The text is drawn after the plate so it lies on top, offset by the left padding.
        canvas.drawText(text, start, end, x + padding.left, y, p);
    }
}
