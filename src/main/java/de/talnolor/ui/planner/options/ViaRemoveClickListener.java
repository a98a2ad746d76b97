/*
 * Delete handler for one anti-via slot of a ConnectionOptionsAdapter, bound to a fixed slot index.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionRequest;

class ViaRemoveClickListener implements View.OnClickListener {
    final ConnectionOptionsAdapter adapter;
    int index;

    ViaRemoveClickListener(ConnectionOptionsAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    /**
     * Unlike ViaClearClickListener, it resets no duration, since bindAntiViaList binds none for
     * anti-via slots.
     */
    @Override
    public void onClick(View v) {
        // Nulls the slot and hands the request back through setConnection.
        ConnectionRequest request = this.adapter.getRequest();
        request.setAntiVia(this.index, null);
        this.adapter.setConnection(request);
    }
}
