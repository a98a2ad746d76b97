package de.talnolor.export;

import android.widget.Toast;

/**
 * Shows an export message; posted to the main looper.
 */
class ExportMessageRunnable implements Runnable {
    final ExportHandler handler;
    final int messageId;

    ExportMessageRunnable(ExportHandler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(handler.context, messageId, Toast.LENGTH_LONG).show();
    }
}
