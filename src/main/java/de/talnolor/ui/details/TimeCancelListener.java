/*
 * Handles the time dialog's cancel button by putting the origin fragment back on the screen stack,
 * without calling the TimeListener.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

class TimeCancelListener implements DialogInterface.OnClickListener {
    final TimePickerDialogFragment owner;

    TimeCancelListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.talnolorContext.getScreenStack().replaceScreen(owner.origin, owner.origin, 9);
    }
}
