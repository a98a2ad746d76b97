package de.rendavia.mticket.p.store;

public enum HtaccessColumn {

    /**
     * A unique id of the htaccess entry.
     */
    HTACCESS_ID("htaccess_id"),

    /**
     * The protocol used by the server.
     */
    PROTOCOL("protocol"),

    /**
     * The port of the server.
     */
    PORT("port"),

    /**
     * The host of the server.
     */
    HOST("host"),

    /**
     * The realm for authentication.
     */
    REALM("realm"),

    /**
     * The username for authentication (encrypted).
     */
    USERNAME("username"),

    /**
     * The password for authentication (encrypted).
     */
    PASSWORD("password");

    /**
     * The column name according to the SQL scheme.
     */
    public String columnName;

    /**
     * The constructor.
     * @param columnName the column name according to the SQL scheme.
     */
    HtaccessColumn(String columnName) {
        // USERNAME and PASSWORD hold CredentialCipher output, never plain text, so they cannot be
        // matched against clear values in a where clause.
        this.columnName = columnName;
    }
}
