/*
 * Turns export result codes into feedback for the user. Each message or dialog is posted to the
 * main looper, so onExportResult can be called from any thread.
 */
package de.talnolor.export;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;

import es.treenovum.desktop_app.ui.R;

public class ExportHandler implements ExportCallback {

    final Context context;

    ExportManager manager;

    public ExportHandler(Context context) {
        this.context = context;
    }

    public ExportHandler(Context context, ExportManager exportManager) {
        this.context = context;
        setManager(exportManager);
    }

    public void setManager(ExportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onExportResult(ExportResultCode exportResultCode) {
        // OK, like any code not listed here, shows nothing.
        switch (exportResultCode) {
            case ERROR_LOADING_URL:
                // With a manager set, a failed link download shows ExportWarningDialog; without
                // one, only a short message appears.
                if (manager != null) {
                    showUrlDownloadWarning();
                } else {
                    showMessage(R.string.haf_export_url_download_failed);
                }
                break;

            case ERROR:
                showMessage(R.string.haf_export_failed);
                break;
        }
    }

    private void showMessage(final int messageId) {
        // A new Handler on the main looper runs ExportMessageRunnable with this handler and the
        // string id.
        new Handler(Looper.getMainLooper()).post(new ExportMessageRunnable(this, messageId));
    }

    private void showUrlDownloadWarning() {
        new Handler(Looper.getMainLooper()).post(new ExportWarningDialog(this));
    }
}
