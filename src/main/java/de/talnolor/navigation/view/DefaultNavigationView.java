package de.talnolor.navigation.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.Connection3;
import de.talnolor.navigation.NavigationUtils;
import de.talnolor.navigation.api.NavigationView;

/**
 * The plain navigation view: the progress text of the connection's first section.
 */
public class DefaultNavigationView implements NavigationView {

    private final Connection3 connection;
    private final TextView view;

    public DefaultNavigationView(Context context, Connection3 connection) {
        this.connection = connection;
        this.view = new TextView(context);
        view.setText(NavigationUtils.formatProgress(context, connection, 0, 0));
    }

    @Override
    public Connection3 getConnection() {
        return connection;
    }

    @Override
    public View getView() {
        return view;
    }
}
