/*
 * Shows a cancelable modal progress dialog and stores it as the screen's tracked dialog, so that
 * hideLoading can dismiss it later.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

class ShowLoadingDialogTask implements Runnable {
    final DialogScreen screen;
    final DialogInterface.OnCancelListener listener;

    ShowLoadingDialogTask(DialogScreen screen, DialogInterface.OnCancelListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.getContext());
        builder.setCancelable(true).setOnCancelListener(listener);
        // show() creates and displays the dialog first. Its content is then replaced by the load
        // view layout.
        screen.trackedDialog = builder.show();
        screen.trackedDialog.setContentView(R.layout.haf_load_view);
    }
}
