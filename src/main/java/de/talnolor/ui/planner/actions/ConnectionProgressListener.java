/*
 * Relays the progress of setting a connection alert to the UI. Each SyncCallback event is wrapped
 * in a runnable and posted to the main thread, which shows the shared progress dialog on start,
 * dismisses it with an error toast on error, and dismisses it and refreshes the views on finish.
 */
package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppInfo;

/**
 * Callback listener for setting a connection alert that shows a progress dialog
 */
class ConnectionProgressListener implements SyncCallback {
    final ConnectionOverviewScreen planner;
    /**
     * Shared by the three posted runnables: the start runnable shows it, and the error and finish
     * runnables dismiss it.
     */
    final ProgressDialog progressDialog;
    final ConnectionView connectionView;

    ConnectionProgressListener(ConnectionOverviewScreen planner, ProgressDialog progressDialog, ConnectionView connectionView) {
        this.planner = planner;
        this.progressDialog = progressDialog;
        this.connectionView = connectionView;
    }

    @Override
    public void onStart() {
        AppInfo.runOnMainThread(new ShowSetAlertRunnable(this));
    }

    @Override
    public void onError(String errorMessage) {
        AppInfo.runOnMainThread(new ProgressToastRunnable(this, errorMessage));
    }

    @Override
    public void onFinish() {
        AppInfo.runOnMainThread(new ProgressCompleteRunnable(this));
    }
}
