/*
 * Runs on the main thread after a failed alert setup: it dismisses the listener's progress dialog
 * first, then shows the callback's error message as a short toast.
 */
package de.talnolor.ui.planner.actions;

import android.widget.Toast;

/**
 * Runnable that shows an error toast message
 */
class ProgressToastRunnable implements Runnable {
    final ConnectionProgressListener listener;
    final String errorMessage;

    ProgressToastRunnable(ConnectionProgressListener listener, String errorMessage) {
        this.listener = listener;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        listener.progressDialog.dismiss();
        Toast.makeText(listener.planner.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
