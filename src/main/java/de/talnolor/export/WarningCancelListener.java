/*
 * Handles the cancel button of the export warning dialog: it only dismisses the dialog, so no
 * export is started.
 */
package de.talnolor.export;

import android.content.DialogInterface;

/**
 * Drops the export.
 */
class WarningCancelListener implements DialogInterface.OnClickListener {
    final ExportWarningDialog dialog;

    WarningCancelListener(ExportWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
    }
}
