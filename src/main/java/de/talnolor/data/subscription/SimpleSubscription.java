package de.talnolor.data.subscription;

import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A push subscription stored as the server's JSON bundle, with its state, request, operating
 * days text and checksum.
 */
public class SimpleSubscription extends MonitorSubscription {

    private String json;

    public SimpleSubscription(String state, String json, ConnectionRequest request, String operatingDaysText, String checksum) {
        setState(state);
        this.json = json;
        setRequest(request);
        setOperatingDaysText(operatingDaysText);
        setChecksum(checksum);
    }

    /** The subscription bundle as the push server sent it. */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
