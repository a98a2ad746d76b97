/*
 * Relays the progress of deleting a connection alert to the UI. Each SyncCallback event is posted
 * to the main thread as a runnable: on start the shared progress dialog shows the delete message,
 * on error it is dismissed with a toast, and on finish it is dismissed and the connection view is
 * refreshed.
 */
package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppInfo;

/**
 * Listener for deleting a connection alert that shows a progress dialog
 */
class ProgressTaskListener implements SyncCallback {
    final ConnectionOverviewScreen planner;
    final ProgressDialog progressDialog;
    final ConnectionView connectionView;

    ProgressTaskListener(ConnectionOverviewScreen planner, ProgressDialog progressDialog, ConnectionView connectionView) {
        this.planner = planner;
        this.progressDialog = progressDialog;
        this.connectionView = connectionView;
    }

    @Override
    public void onStart() {
        AppInfo.runOnMainThread(new ShowDeleteAlertRunnable(this));
    }

    @Override
    public void onError(String errorMessage) {
        AppInfo.runOnMainThread(new DeleteErrorToastRunnable(this, errorMessage));
    }

    @Override
    public void onFinish() {
        AppInfo.runOnMainThread(new DismissAndNotifyRunnable(this));
    }
}
