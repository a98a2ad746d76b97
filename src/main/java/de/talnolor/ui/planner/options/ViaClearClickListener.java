/*
 * Delete handler for one via slot: it empties that slot and its duration on the adapter's current
 * request, then passes the request back through setConnection.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionRequest;

class ViaClearClickListener implements View.OnClickListener {
    final ConnectionOptionsAdapter adapter;
    int index;

    ViaClearClickListener(ConnectionOptionsAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    /**
     * The duration is reset to 0 along with the via, so bindViaList shows an empty slot with a
     * disabled duration of 0.
     */
    @Override
    public void onClick(View v) {
        ConnectionRequest request = this.adapter.getRequest();
        request.setVia(this.index, null);
        request.setViaDuration(this.index, 0);
        this.adapter.setConnection(request);
    }
}
