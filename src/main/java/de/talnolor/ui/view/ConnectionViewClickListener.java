package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.ui.expand.ConnectionActionListener;

/**
 * Proxy click listener that passes the connection of the {@link ConnectionView}
 * to the {@link ConnectionActionListener}.
 **/
class ConnectionViewClickListener implements View.OnClickListener {
    final ConnectionView view;
    final ConnectionActionListener actionListener;

    ConnectionViewClickListener(ConnectionView view, ConnectionActionListener actionListener) {
        this.view = view;
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // The connection is read at click time, so a view rebound to another connection reports
        // the current one.
        this.actionListener.onConnectionSelected(this.view.connection);
    }
}
