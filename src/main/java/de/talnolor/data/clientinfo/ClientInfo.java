package de.talnolor.data.clientinfo;

/**
 * What the server says about this app version: the status, a message and a link (for example to
 * the app store).
 */
public class ClientInfo {

    private final ClientInfoStatus status;
    private final String message;
    private final String url;

    public ClientInfo(ClientInfoStatus status, String message, String url) {
        this.status = status;
        this.message = message;
        this.url = url;
    }

    public ClientInfoStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
