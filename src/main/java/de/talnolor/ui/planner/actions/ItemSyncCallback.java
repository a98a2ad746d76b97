/*
 * Holds the push item alongside the details fragment and progress dialog kept by DialogHolder;
 * when the operation starts, it shows the dialog with the set-connection-alert message.
 */
package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.data.PushItem;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

/**
 * Sends the connection's push item while the progress dialog shows.
 */
class ItemSyncCallback extends DialogHolder {
    final PushItem pushItem;

    ItemSyncCallback(ConnectionDetailsFragment fragment, ProgressDialog dialog, PushItem pushItem) {
        super(fragment, dialog);
        this.pushItem = pushItem;
    }

    @Override
    public void onStart() {
        // The dialog is touched only on the main thread, as Android requires for any UI change.
        AppInfo.runOnMainThread(() -> {
            dialog.setMessage(fragment.getContext().getString(R.string.haf_pushdialog_set_connection_alert));
            dialog.show();
        });
    }
}
