package de.talnolor.ticketing;

/**
 * Base of the ticketing connectors of the LIB ticketing system (a ticket library or the web shop):
 * what the app asks of them for tariffs, the menu and the ticket settings. The actions do nothing
 * unless a connector offers them.
 */
public abstract class BytemarkTicketing {

    protected BytemarkTicketing() {
    }

    protected BytemarkTicketing(Object host) {
    }

    public abstract TicketingProviderType getType();

    /**
     * Performs a numbered action of the connector, for example 1: open the ticket shop.
     */
    public void performAction(int action) {
    }

    /**
     * Shows a screen of the connector, numbered as its actions.
     */
    public void showScreen(int screen) {
        performAction(screen);
    }

    public void openShop(Object... params) {
    }

    public void openTicket(Object... params) {
    }

    /**
     * Opens the web ticket of a tariff: the ticket data and the web address of the tariff entry.
     */
    public void openWebTicket(String data, String webUrl) {
        openShop(data, webUrl);
    }

    /**
     * Connects the connector to a ticket of a tariff and opens it in the shop.
     */
    public void connect(Object context, String ticketId) {
        openShop(ticketId);
    }

    public boolean hasSettings() {
        return false;
    }

    public boolean isAvailable() {
        return hasSettings();
    }

    public void openSettings() {
    }

    public boolean canHandle(String name, String key) {
        return false;
    }

    public boolean isValidLink(String link, String key) {
        return canHandle(link, key);
    }
}
