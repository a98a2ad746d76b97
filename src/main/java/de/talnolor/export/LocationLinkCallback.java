/*
 * Receives the result of a location link request and reports it to the export listener, building
 * the shared text itself on success.
 */
package de.talnolor.export;

import de.talnolor.data.TalnolorDataTypes.ExportResultCode;
import de.talnolor.push.PushCallback;

import es.treenovum.desktop_app.ui.R;

class LocationLinkCallback implements PushCallback {

    final LocationLinkExporter exporter;
    final ExportListener callback;

    LocationLinkCallback(LocationLinkExporter exporter, ExportListener callback) {
        this.exporter = exporter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String sharedLinkUrl) {
        String postfix = "\n\n" + exporter.context.getString(R.string.haf_import_location_link_title) + "\n" + sharedLinkUrl;
        // The text is a description formatted with the location's name, followed by a blank line,
        // a link title and the link. On error, only the error message is passed on.
        String mediatedLink = exporter.context.getString(R.string.haf_export_location_description, exporter.location.getName()) + postfix;

        callback.onResult(ExportResultCode.OK, mediatedLink);
    }

    @Override
    public void onError(String errMsg) {
        callback.onResult(ExportResultCode.ERROR_LOADING_URL, errMsg);
    }
}
