/*
 * Describes the header background either as one color or as a gradient of up to three color stops
 * with an orientation string. Each stop is a ColorElement rather than a bare string; only the
 * single color has a getter, while the gradient parts are only set here.
 */
package de.rendavia.mticket.model.ticket;

/**
 * Background of the html ticket header: a color or a gradient.
 */
public class HeaderBackground {

    private ColorElement color;
    private ColorElement gradient_start_color;
    private ColorElement gradient_center_color;
    private ColorElement gradient_end_color;
    private String gradient_orientation;

    public final ColorElement getColor() {
        return color;
    }

    public final void setColor(ColorElement color) {
        this.color = color;
    }

    public final void setGradientStartColor(ColorElement color) {
        this.gradient_start_color = color;
    }

    public final void setGradientCenterColor(ColorElement color) {
        this.gradient_center_color = color;
    }

    public final void setGradientEndColor(ColorElement color) {
        this.gradient_end_color = color;
    }

    public final void setGradientOrientation(String orientation) {
        this.gradient_orientation = orientation;
    }
}
