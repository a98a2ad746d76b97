/*
 * Shares the itinerary by email through an export manager created with a landing page. It passes
 * the as-arrival flag and the name-field text, then closes the share dialog.
 */
package de.talnolor.ui.details;

import android.view.View;
import android.widget.EditText;

import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;

class ShareEmailListener implements View.OnClickListener {
    final ShareDialog dialog;
    final EditText input;

    ShareEmailListener(ShareDialog dialog, EditText inputName) {
        this.dialog = dialog;
        this.input = inputName;
    }

    @Override
    public void onClick(View view) {
        // The name is read at click time, so any text typed after the dialog opened is used. It
        // may be empty.
        dialog.exporter = ExportManager.createWithLandingPage(dialog.context, dialog.connection, dialog.asArrival, input.getText().toString());
        dialog.exporter.export(new ExportHandler(dialog.context, dialog.exporter));
        dialog.dismiss();
    }
}
