package de.talnolor.ui.planner.contextmenu;

import android.view.View;

/**
 * The action needs a listener to exist; tapping it dismisses with the action event, which the
 * callback treats as undo.
 */
class UndoClickListener implements View.OnClickListener {
    final ConnectionMenuItemListener handler;

    UndoClickListener(ConnectionMenuItemListener menuItemListener) {
        handler = menuItemListener;
    }

    @Override
    public void onClick(View view) {
        // dismissing the snackbar through its action keeps the connection saved
    }
}
