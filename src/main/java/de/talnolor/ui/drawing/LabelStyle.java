package de.talnolor.ui.drawing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * How a {@link LabelRenderer} draws its label: text size, typeface and colour, and the colours of
 * the line signet that the label belongs to (its background, text and border) with its name.
 */
public class LabelStyle {

    float textSize;
    Typeface typeface = Typeface.DEFAULT;
    int textColor = Color.BLACK;
    int lineBackgroundColor;
    int lineTextColor;
    int lineBorderColor;
    String lineName;

    public LabelStyle(Context context) {
        textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public LabelStyle setLineStyle(int backgroundColor, int textColor, int borderColor) {
        this.lineBackgroundColor = backgroundColor;
        this.lineTextColor = textColor;
        this.lineBorderColor = borderColor;
        return this;
    }

    public LabelStyle setLineName(String lineName) {
        this.lineName = lineName;
        return this;
    }

    public LabelStyle setTextSize(float textSize) {
        if (textSize > 0) {
            this.textSize = textSize;
        }
        return this;
    }

    public LabelStyle setTypeface(Typeface typeface) {
        if (typeface != null) {
            this.typeface = typeface;
        }
        return this;
    }

    public LabelStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
