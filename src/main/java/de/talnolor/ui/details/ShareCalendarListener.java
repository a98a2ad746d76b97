/*
 * Exports the dialog's itinerary through an ExportManager built with a callback handler, then
 * closes the share dialog.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;

class ShareCalendarListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareCalendarListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExportHandler handler = new ExportHandler(dialog.context);
        dialog.exporter = ExportManager.createWithCallback(dialog.context, handler, dialog.connection);
        // The handler exists before the manager, so it is linked back to the manager here, before
        // the export starts.
        handler.setManager(dialog.exporter);
        dialog.exporter.export(handler);
        dialog.dismiss();
    }
}
