package de.talnolor.ui.adapter;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;

/**
 * Hears that a connection group (cluster) was chosen.
 */
public interface ConnectionGroupListener {

    void onClusterSelected(ConnectionGroupConfiguration config);
}
