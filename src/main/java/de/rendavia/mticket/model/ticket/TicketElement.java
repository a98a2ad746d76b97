package de.rendavia.mticket.model.ticket;

/**
 * One element of a ticket template (text, color, image, clock, barcode animation, ...). The
 * "type" field picks the subclass, see TicketElementDeserializer.
 */
public abstract class TicketElement {

    private String type;
    private String name;

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name != null ? name : type;
    }

    /**
     * Lets an element used as security animation change the template it belongs to. Elements
     * shown in the header itself change nothing.
     */
    public void applyTo(TemplateContent content) {
    }
}
