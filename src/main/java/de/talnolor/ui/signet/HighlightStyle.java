/*
 * Holds the colours of a highlight band behind a signet and paints the band as a plain filled
 * rectangle; the text colour is only stored and handed out.
 */
package de.talnolor.ui.signet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

/**
 * A highlight around a signet: a background band and a text colour.
 */
public class HighlightStyle {

    private final int backgroundColor;
    private final int textColor;

    public HighlightStyle(@NonNull Context context, int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Fills the whole given rectangle with the background colour, using a fresh Paint on each
     * call, with no rounding or border.
     */
    public void draw(@NonNull Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
