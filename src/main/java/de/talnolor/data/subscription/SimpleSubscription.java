package de.talnolor.data.subscription;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import java.util.Vector;

public class SimpleSubscription {
    private String arg0;
    private String arg1;
    private ConnectionRequest arg2;
    private String arg3;
    private String arg4;
    private CurrentTime timestamp;
    private String partDescription;
    private CurrentTime pause;
    private boolean navigationSubscription;
    private boolean silent;
    private String id;
    private String json;
    private ConnectionRequest connectionRequest;

    public SimpleSubscription(String arg0, String arg1, ConnectionRequest arg2, String arg3, String arg4) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public String getJson() {
        return null;
    }

    public Object getPause() {
        return null;
    }

    public void setTimestamp(CurrentTime p0) {
        this.timestamp = p0;
    }

    public void setMessages(Vector<CurrentTime> p0, Vector<String> p1) {
    }

    public void setPartDescription(String p0) {
        this.partDescription = p0;
    }

    public void setPause(CurrentTime p0) {
        this.pause = p0;
    }

    public void setNavigationSubscription(boolean p0) {
        this.navigationSubscription = p0;
    }

    public void setSilent(boolean p0) {
        this.silent = p0;
    }

    public void setId(String p0) {
        this.id = p0;
    }

    public void setJson(String p0) {
        this.json = p0;
    }

    public ConnectionRequest getConnectionRequest() {
        return connectionRequest;
    }
}
