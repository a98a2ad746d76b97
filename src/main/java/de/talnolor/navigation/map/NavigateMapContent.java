package de.talnolor.navigation.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection3;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.navigation.manager.NavigationManager;

/**
 * The content of the navigation map: the connection that is navigated, and its request.
 */
public class NavigateMapContent extends DefaultMapContent {

    private Connection3 connection;
    private ConnectionRequest request;

    public NavigateMapContent(@NonNull Context context) {
        super(context);
    }

    /** Takes the connection and request of the running navigation. */
    public void setNavigationManager(NavigationMapScreen screen, NavigationManager manager) {
        this.request = manager.getRequest();
        if (manager.getConnection() != null) {
            setConnection(manager.getConnection());
        }
    }

    public void setConnection(Connection3 connection) {
        this.connection = connection;
        invalidate();
    }

    @Nullable
    public Connection3 getConnection() {
        return connection;
    }

    @Nullable
    public ConnectionRequest getConnectionRequest() {
        return request;
    }
}
