/*
 * Receives the outcome of ConnectionExporter's trip link request and reports it to the export
 * listener.
 */
package de.talnolor.export;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;
import de.talnolor.push.PushCallback;

import es.treenovum.desktop_app.ui.R;

class ConnectionLinkCallback implements PushCallback {

    final ConnectionExporter exporter;
    final ExportListener callback;

    ConnectionLinkCallback(ConnectionExporter exporter, ExportListener callback) {
        this.exporter = exporter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String sharedLinkUrl) {
        // Appends a blank line, a title and the link to the exporter's message, then reports the
        // combined text as OK. On error, only the error message is passed on.
        exporter.exportedText += "\n\n" + exporter.context.getString(R.string.haf_import_connection_link_title) + "\n" + sharedLinkUrl;
        callback.onResult(ExportResultCode.OK, exporter.exportedText);
    }

    @Override
    public void onError(final String errMsg) {
        callback.onResult(ExportResultCode.ERROR_LOADING_URL, errMsg);
    }
}
