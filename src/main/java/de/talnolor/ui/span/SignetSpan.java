/*
 * Draws text on a plate from SignetStyle, with the text padding on each side, over an optional
 * HighlightStyle band; the line height stays that of the paint.
 */
package de.talnolor.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import de.talnolor.ui.signet.HighlightStyle;
import de.talnolor.ui.signet.SignetStyle;

/**
 * Draws the spanned text as a signet in the given style, optionally on a highlight band.
 */
public class SignetSpan extends ReplacementSpan {

    private final SignetStyle signet;
    @Nullable
    private final HighlightStyle highlight;

    public SignetSpan(@NonNull Context context, @NonNull SignetStyle signet, @Nullable HighlightStyle highlight) {
        this.signet = signet;
        this.highlight = highlight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // A text 50 pixels wide at density 2 gets a padding of 8 on each side, giving 66.
        return Math.round(paint.measureText(text, start, end)) + 2 * signet.getTextPadding();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // A null fm leaves the metrics untouched, so draw reuses the width that getSize reported.
        float width = getSize(paint, text, start, end, null);
        if (highlight != null) {
            // The band fills the full line height and is painted first, so the plate and the text
            // lie on top of it.
            highlight.draw(canvas, x, top, x + width, bottom);
        }
        signet.draw(canvas, x, top, x + width, bottom);
        // A copy takes the signet's text colour without changing the caller's paint.
        Paint textPaint = new Paint(paint);
        textPaint.setColor(signet.getTextColor());
        canvas.drawText(text, start, end, x + signet.getTextPadding(), y, textPaint);
    }
}
