/*
 * Shares the itinerary through a plain ExportManager with a new ExportHandler, then closes the
 * share dialog. The button is disabled while as-arrival sharing is selected.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;

class ShareSmsListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareSmsListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.exporter = ExportManager.create(dialog.context, dialog.connection);
        dialog.exporter.export(new ExportHandler(dialog.context, dialog.exporter));
        dialog.dismiss();
    }
}
