package de.talnolor.navigation.api;

import android.view.View;

import de.talnolor.data.Connection3;

/**
 * A view that shows the navigation of a connection.
 */
public interface NavigationView {
    Connection3 getConnection();

    View getView();
}
