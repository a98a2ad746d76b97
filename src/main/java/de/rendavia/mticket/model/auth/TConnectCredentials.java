package de.rendavia.mticket.model.auth;

/**
 * Request of an access token with the code a connected account server gave (T-Connect login).
 */
public class TConnectCredentials {

    private String server_id;
    private String request_code;

    public TConnectCredentials(String serverId, String requestCode) {
        this.server_id = serverId;
        this.request_code = requestCode;
    }
}
