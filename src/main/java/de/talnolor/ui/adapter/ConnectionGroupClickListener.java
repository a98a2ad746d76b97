package de.talnolor.ui.adapter;

import android.view.View;

class ConnectionGroupClickListener implements View.OnClickListener {
    final ConnectionGroupAdapter adapter;
    final int bitPos;

    ConnectionGroupClickListener(ConnectionGroupAdapter adapter, int bitPos) {
        this.adapter = adapter;
        this.bitPos = bitPos;
    }

    @Override
    public void onClick(View view) {
        // The toggle reads the view's displayed selected state. If this empties the selection, the
        // default configuration's bit (or, lacking one, this group's bit) is set so that at least one group stays selected.
        adapter.selectedBits.set(bitPos, !view.isSelected());
        if (adapter.selectedBits.isEmpty()) {
            adapter.selectedBits.set(adapter.defaultConfiguration != null
                    ? adapter.defaultConfiguration.getBitPosPA() : bitPos);
        }
        adapter.refresh();
        adapter.saveSelection();
    }
}
