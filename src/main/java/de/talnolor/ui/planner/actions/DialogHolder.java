package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppInfo;

/**
 * A push server call of the details screen with its progress dialog: an error closes the dialog
 * with a toast, success closes it and refreshes the details.
 */
abstract class DialogHolder implements SyncCallback {
    final ConnectionDetailsFragment fragment;
    final ProgressDialog dialog;

    DialogHolder(ConnectionDetailsFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        AppInfo.runOnMainThread(new ToastRunnable(this, message));
    }

    @Override
    public void onFinish() {
        AppInfo.runOnMainThread(new DismissRunnable(this));
    }
}
