package de.talnolor.ui.signet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

/**
 * How a signet is drawn: fill, text and border colour, an optional background drawable named by
 * its resource name, and the margins around the plate.
 */
public class SignetStyle {

    private final Context context;
    private int backgroundColor = Color.GRAY;
    private int textColor = Color.WHITE;
    private int borderColor;
    @Nullable
    private Drawable background;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;

    public SignetStyle(@NonNull Context context) {
        this.context = context;
    }

    public SignetStyle setColors(int backgroundColor, int textColor, int borderColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
        return this;
    }

    /**
     * A drawable resource, by name, drawn instead of the filled plate; null or an unknown name
     * keeps the plate.
     */
    public SignetStyle setBackgroundResource(@Nullable String resourceName) {
        background = null;
        if (resourceName != null) {
            int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            if (id != 0) {
                background = ContextCompat.getDrawable(context, id);
            }
        }
        return this;
    }

    public SignetStyle setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Horizontal space between the plate's edge and the text.
     */
    public int getTextPadding() {
        return Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    void drawPlate(Canvas canvas, RectF rect) {
        if (background != null) {
            background.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            background.draw(canvas);
            return;
        }
        float radius = 3 * context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    /**
     * Draws the plate into the rectangle of the text, less the margins.
     */
    public void draw(@NonNull Canvas canvas, float left, float top, float right, float bottom) {
        drawPlate(canvas, new RectF(left + marginLeft, top + marginTop, right - marginRight, bottom - marginBottom));
    }
}
