/*
 * Column names of the stored ticket templates; columnName is the SQL name that TicketCursorMapper
 * reads each template field from.
 */
package de.rendavia.mticket.ticketmeta;

public enum TemplateColumn {
    TICKET_TEMPLATE_ID("ticket_template_id"),
    PURCHASE_ID("purchase_id"),
    BACKEND_KEY("backend_key"),
    @Deprecated TICKET("ticket"),
    HEADER("header"),
    IMAGES("images"),
    STYLES("styles"),
    PAGES("pages");

    public String columnName;

    TemplateColumn(String columnName) {
        this.columnName = columnName;
    }
}
