package de.rendavia.mticket.model.ticket;

/**
 * A running analog clock in the given color; it shows that the ticket is live.
 */
public class AnalogClockElement extends TicketElement {

    private String color;

    public final String getColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }
}
