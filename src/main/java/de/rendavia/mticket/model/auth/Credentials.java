package de.rendavia.mticket.model.auth;

/**
 * Login of a customer: user name and password, sent to the shop's login.
 */
public class Credentials {

    private String username;
    private String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
