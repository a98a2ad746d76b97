package de.rendavia.mticket.model.auth;

/**
 * An http header that authorizes the requests of a logged in customer.
 */
public class Header {

    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
