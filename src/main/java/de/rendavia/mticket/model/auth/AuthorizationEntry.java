package de.rendavia.mticket.model.auth;

/**
 * One authorization the shop grants at login: the header to send with the customer's requests.
 */
public class AuthorizationEntry {

    private String type;
    private Header header;

    public final String getType() {
        return type;
    }

    public final Header getHeader() {
        return header;
    }
}
