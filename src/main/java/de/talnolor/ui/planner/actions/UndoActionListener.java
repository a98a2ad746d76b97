package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Undoes the reset of the search options by putting the request from before the reset back.
 */
class UndoActionListener implements View.OnClickListener {
    final UndoDeleteListener owner;
    final ConnectionRequest previous;

    UndoActionListener(UndoDeleteListener owner, ConnectionRequest previous) {
        this.owner = owner;
        this.previous = previous;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.connection = previous;
        owner.fragment.updateOptionsPanel();
    }
}
