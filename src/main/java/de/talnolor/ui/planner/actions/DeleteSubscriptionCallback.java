package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.utils.AppInfo;

/**
 * Deletes the connection's push subscription while the progress dialog shows.
 */
class DeleteSubscriptionCallback extends DialogHolder {

    DeleteSubscriptionCallback(ConnectionDetailsFragment fragment, ProgressDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    public void onStart() {
        AppInfo.runOnMainThread(new DeleteAlertRunnable(this));
    }
}
