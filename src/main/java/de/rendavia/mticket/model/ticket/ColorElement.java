/*
 * A single color value; setValue and setColor write the same field, so either name sets the shown
 * color.
 */
package de.rendavia.mticket.model.ticket;

/**
 * A plain colored area.
 */
public class ColorElement extends TicketElement {

    private String color;

    public final String getColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setValue(String color) {
        this.color = color;
    }
}
