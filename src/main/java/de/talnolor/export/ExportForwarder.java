/*
 * Bridges an exporter's result to the ExportManager. The text of an OK result goes to the
 * manager's sharer, and every code is then passed to the callback if one was given.
 */
package de.talnolor.export;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;

class ExportForwarder implements ExportListener {

    final ExportManager manager;
    final ExportCallback callback;

    ExportForwarder(ExportManager manager, ExportCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(ExportResultCode resultCode, String text) {
        if (resultCode == ExportResultCode.OK) {
            manager.sharer.share(text);
        }

        if (callback != null) {
            callback.onExportResult(resultCode);
        }
    }
}
