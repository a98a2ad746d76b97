/*
 * Measures and draws a single text line, optionally led by a line signet: a filled box holding the
 * line name in the line text colour, with a border when a border colour is set. draw uses the
 * width from measureWidth to place the starting point according to the alignment. Text size and
 * typeface are copied from the style once, in the constructor, while the colours and line name are
 * read from the style on each draw.
 */
package de.talnolor.ui.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a one-line text label into given bounds, with padding, in a {@link LabelStyle}. Where the
 * style names a line, the line name goes first in a small signet of the line's colours.
 */
public class LabelRenderer {

    private final LabelStyle style;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint signetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A gap of 4 dp, used inside the signet on each side of the name and again between the signet
     * and the text.
     */
    private final float signetGap;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private Paint.Align alignment = Paint.Align.LEFT;

    public LabelRenderer(Context context, LabelStyle style) {
        this.style = style;
        textPaint.setTextSize(style.textSize);
        textPaint.setTypeface(style.typeface);
        signetGap = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setAlignment(Paint.Align alignment) {
        if (alignment != null) {
            this.alignment = alignment;
        }
    }

    private boolean hasSignet() {
        return style.lineName != null && !style.lineName.isEmpty();
    }

    private float signetWidth() {
        // The signet is the name's width plus one gap on each side.
        return hasSignet() ? textPaint.measureText(style.lineName) + 2 * signetGap : 0;
    }

    /** The width the text takes, padding and signet included. */
    public float measureWidth(String text) {
        float width = paddingLeft + paddingRight + textPaint.measureText(text == null ? "" : text);
        // With a signet, its width plus one more gap before the text are added; a null text
        // measures as empty.
        return hasSignet() ? width + signetWidth() + signetGap : width;
    }

    /** The height of one line of text, padding included. */
    public float getHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return paddingTop + paddingBottom + (fm.descent - fm.ascent);
    }

    public void draw(Canvas canvas, String text, RectF bounds) {
        float width = measureWidth(text);
        float x;
        if (alignment == Paint.Align.RIGHT) {
            // Right alignment puts the end of the measured width at the right edge: right 300,
            // width 100 and left padding 8 give x 208.
            x = bounds.right - width + paddingLeft;
        } else if (alignment == Paint.Align.CENTER) {
            // Centre alignment splits the spare width evenly between both sides.
            x = bounds.left + (bounds.width() - width) / 2 + paddingLeft;
        } else {
            x = bounds.left + paddingLeft;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = bounds.top + paddingTop;
        // The ascent is negative, so subtracting it moves the baseline down from the top by the
        // height of the ascent.
        float baseline = top - fm.ascent;
        if (hasSignet()) {
            float signetRight = x + signetWidth();
            signetPaint.setStyle(Paint.Style.FILL);
            signetPaint.setColor(style.lineBackgroundColor);
            // The signet spans exactly one text line in height, starting at the top padding.
            canvas.drawRect(x, top, signetRight, top + fm.descent - fm.ascent, signetPaint);
            if (style.lineBorderColor != 0) {
                signetPaint.setStyle(Paint.Style.STROKE);
                signetPaint.setColor(style.lineBorderColor);
                canvas.drawRect(x, top, signetRight, top + fm.descent - fm.ascent, signetPaint);
            }
            textPaint.setColor(style.lineTextColor);
            canvas.drawText(style.lineName, x + signetGap, baseline, textPaint);
            // The main text starts one gap after the signet.
            x = signetRight + signetGap;
        }
        textPaint.setColor(style.textColor);
        canvas.drawText(text, x, baseline, textPaint);
    }
}
