package de.talnolor.data;

import de.talnolor.data.request.connection.ConnectionRequest;

public interface ConnectionList {
    int size();

    int getConnectionCount();

    Connection3 getConnection(int value);

    CurrentTime getTimes();

    String getEarlierScrollContext();

    String getLaterScrollContext();

    String getSearchContext(Connection3 connection3);

    boolean isIntervalCapable(String text);

    boolean isOfflineResult();

    boolean canScrollEarlier();

    boolean canScrollLater();

    ConnectionRequest getRequest();

    ConnectionRequest getRequestParams();
}
