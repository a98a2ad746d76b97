package de.talnolor.export;

import android.content.DialogInterface;

/**
 * Shares the connection anyway, without the link that could not be loaded.
 */
class WarningConfirmListener implements DialogInterface.OnClickListener {
    final ExportWarningDialog dialog;

    WarningConfirmListener(ExportWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        ExportManager manager = dialog.handler.manager;
        if (manager != null) {
            manager.setLandingPage(false);
            manager.export(dialog.handler);
        }
        di.dismiss();
    }
}
