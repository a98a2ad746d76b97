/*
 * Carries the text and style of a header text element; the initializers give size 14 and left
 * alignment, while bold, italic and single line start false. Alignment is kept as the string
 * "left", "center" or "right", and setGravity maps an Android Gravity onto it.
 */
package de.rendavia.mticket.model.ticket;

import android.view.Gravity;

/**
 * A text of the ticket header with its style.
 */
public class TextElement extends TicketElement {

    private String text;
    private String color;
    private float size = 14;
    private boolean bold;
    private boolean italic;
    private String alignment = "left";
    private boolean single_line;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getTextColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final float getTextSize() {
        return size;
    }

    public final boolean isBold() {
        return bold;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final String getAlignment() {
        return alignment;
    }

    /**
     * Takes the horizontal part of a {@link Gravity} value as alignment.
     */
    public final void setGravity(int gravity) {
        // Masking keeps only the horizontal bits, so Gravity.CENTER (0x11) yields 1 and gives
        // "center", and END, which carries the right bits, gives "right"; START, zero and any
        // other value give "left".
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                alignment = "center";
                break;
            case Gravity.RIGHT:
                alignment = "right";
                break;
            default:
                alignment = "left";
                break;
        }
    }

    public final void setSingleLine() {
        this.single_line = true;
    }

    public final boolean isSingleLine() {
        return single_line;
    }
}
