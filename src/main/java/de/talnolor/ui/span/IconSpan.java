/*
 * Replaces a stretch of text with one drawable that keeps its aspect ratio, is as tall as the
 * font's ascent-to-descent height, and sits centred in the line. getSize and draw compute the
 * width the same way, so the reserved space matches what is painted.
 */
package de.talnolor.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * An icon in a text, scaled to the text height and drawn on the text's centre line.
 */
public class IconSpan extends ReplacementSpan {

    private final Drawable icon;

    public IconSpan(@NonNull Context context, @DrawableRes int iconRes) {
        this.icon = ContextCompat.getDrawable(context, iconRes);
    }

    private int iconSize(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so an ascent of -30 and a descent of 8 give an icon 38 pixels tall.
        return fm.descent - fm.ascent;
    }

    private int iconWidth(Paint paint) {
        if (icon == null) {
            return 0;
        }
        int size = iconSize(paint);
        int h = icon.getIntrinsicHeight();
        // An icon with an intrinsic size of 48 by 24, drawn at size 38, gets a width of round(48 *
        // 38 / 24) = 76; a drawable with no intrinsic height is drawn square.
        return h > 0 ? Math.round(icon.getIntrinsicWidth() * (size / (float) h)) : size;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Fills fm with the paint's own metrics, so the icon leaves the line height unchanged.
            paint.getFontMetricsInt(fm);
        }
        return iconWidth(paint);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (icon == null) {
            return;
        }
        int size = iconSize(paint);
        int left = Math.round(x);
        // Centres the icon in the line box: top 0, bottom 50 and size 38 give iconTop 6.
        int iconTop = top + (bottom - top - size) / 2;
        icon.setBounds(left, iconTop, left + iconWidth(paint), iconTop + size);
        icon.draw(canvas);
    }
}
