/*
 * Holds one set of basic authentication data: an id, the host and realm it applies to, and a user
 * name and password. The public no-argument constructor leaves every field null for filling
 * through setters, while the protected one, for subclasses, sets all but the realm; the id has no
 * setter, so in code it only comes from that constructor.
 */
package de.rendavia.mticket.model.ticket2;

/**
 * Basic authentication for a host of the shop (a protected test or ticket server): host, realm
 * and the credentials to send.
 */
public class BaseHtaccess {

    private String id;
    private String host;
    private String realm;
    private String username;
    private String password;

    public BaseHtaccess() {
    }

    protected BaseHtaccess(String id, String host, String username, String password) {
        this.id = id;
        this.host = host;
        this.username = username;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
