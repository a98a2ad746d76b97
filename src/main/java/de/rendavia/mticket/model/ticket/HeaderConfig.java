/*
 * Holds the element for each of the header's five slots: background, left, top, bottom and right.
 * Any slot may be null or hold an InheritElement standing for the default header's element; each
 * getter returns the stored element as it is, without that fallback, so resolving it is left to
 * the caller.
 */
package de.rendavia.mticket.model.ticket;

/**
 * The five places of the ticket header and the element shown in each.
 */
public class HeaderConfig {

    private TicketElement background;
    private TicketElement left;
    private TicketElement top;
    private TicketElement bottom;
    private TicketElement right;

    public final TicketElement getBackground() {
        return background;
    }

    public final void setBackground(TicketElement background) {
        this.background = background;
    }

    public final TicketElement getLeft() {
        return left;
    }

    public final void setLeft(TicketElement left) {
        this.left = left;
    }

    public final TicketElement getTop() {
        return top;
    }

    public final void setTop(TicketElement top) {
        this.top = top;
    }

    public final TicketElement getBottom() {
        return bottom;
    }

    public final void setBottom(TicketElement bottom) {
        this.bottom = bottom;
    }

    public final TicketElement getRight() {
        return right;
    }

    public final void setRight(TicketElement right) {
        this.right = right;
    }
}
