/*
 * Closes the share dialog when its cancel button is pressed.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
    final ShareDialog dialog;

    ShareCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the ShareDialog, while the parameter with the same name is the platform
        // dialog.
        this.dialog.dismiss();
    }
}
