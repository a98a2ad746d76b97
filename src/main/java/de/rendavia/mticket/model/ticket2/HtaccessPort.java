/*
 * Describes one protocol and port for a BaseHtaccess, carrying that entry's id, host, username and
 * password plus an int htaccess_id.
 */
package de.rendavia.mticket.model.ticket2;

public final class HtaccessPort extends BaseHtaccess {
    private String protocol;
    private int port;
    private int htaccess_id;

    public HtaccessPort() {
        // empty public constructor
    }

    private HtaccessPort(String id, String host, String username, String password) {
        super(id, host, username, password);
    }

    public HtaccessPort(BaseHtaccess htaccess, String protocol, int port) {
        // Copies the four base fields through the private constructor before setting protocol and
        // port.
        this(htaccess.getId(), htaccess.getHost(), htaccess.getUsername(), htaccess.getPassword());
        this.protocol = protocol;
        this.port = port;
    }

    public void setHtaccessId(int htaccessId) {
        htaccess_id = htaccessId;
    }

    /**
     * Returns the int as text: an unset id gives "0", and setHtaccessId(42) gives "42".
     */
    public String getHtaccessId() {
        return String.valueOf(htaccess_id);
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
