package de.talnolor.data.request.connection.groups;

/**
 * A request run for the connection groups, read from the configuration.
 */
public class RequestConfiguration {

    private String id;
    private boolean autosend = true;

    public String getId() {
        return id;
    }

    /** Whether the request is sent with every search, not only on demand. */
    public boolean isAutosend() {
        return autosend;
    }
}
