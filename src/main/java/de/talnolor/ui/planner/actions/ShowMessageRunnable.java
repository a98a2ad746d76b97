/*
 * Main-thread step for a failed sync: it dismisses the progress dialog and shows the error message
 * as a short toast.
 */
package de.talnolor.ui.planner.actions;

import android.widget.Toast;

class ShowMessageRunnable implements Runnable {
    final ProgressListener listener;
    final String errorMessage;

    ShowMessageRunnable(ProgressListener progressListener, String errorMessage) {
        listener = progressListener;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        Toast.makeText(listener.outer.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
