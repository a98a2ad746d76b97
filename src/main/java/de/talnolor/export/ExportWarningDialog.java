/*
 * Runnable that shows the link download warning dialog, using the context of the ExportHandler
 * that posted it. It must run on the main thread, which ExportHandler ensures by posting it to the
 * main looper.
 */
package de.talnolor.export;

import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

class ExportWarningDialog implements Runnable {

    final ExportHandler handler;

    ExportWarningDialog(ExportHandler exportHandler) {
        handler = exportHandler;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(handler.context)
                .setTitle(R.string.haf_share_connection)
                .setMessage(R.string.haf_export_url_download_warning)
                .setPositiveButton(R.string.haf_ok, new WarningConfirmListener(this))
                .setNegativeButton(R.string.haf_cancel, new WarningCancelListener(this))
                .create()
                .show();
    }
}
