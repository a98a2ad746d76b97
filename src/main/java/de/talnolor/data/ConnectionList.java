package de.talnolor.data;

public class ConnectionList {
    private int earlierScrollContext;
    private int laterScrollContext;
    private int connectionCount;
    private boolean offlineResult;

    public int getEarlierScrollContext() {
        return earlierScrollContext;
    }

    public int getLaterScrollContext() {
        return laterScrollContext;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public Connection3 getConnection(int p0) {
        return null;
    }

    public boolean isOfflineResult() {
        return offlineResult;
    }

    public CurrentTime getTimes() {
        return null;
    }

    public Object getSearchContext(Connection3 p0) {
        return null;
    }

    public Object getRequest() {
        return null;
    }

    public int size() {
        return 0;
    }

    public Object getRequestParams() {
        return null;
    }

    public boolean canScrollEarlier() {
        return false;
    }

    public boolean canScrollLater() {
        return false;
    }
}
