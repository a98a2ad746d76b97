package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

class CancelListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewScreen outer;
    final HttpClient callback;

    CancelListener(ConnectionOverviewScreen this$0, HttpClient callback) {
        outer = this$0;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog also cancels the held HttpClient.
        callback.cancel();
    }
}
