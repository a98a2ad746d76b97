/*
 * Forwards the user's answer in a message dialog to a ChoiceListener, together with the action
 * code the listener was created with, so one ChoiceListener can tell several requests apart.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

import de.talnolor.main.ChoiceListener;

/**
 * Reports the answer of a MessageDialog with its action: yes is true, no and cancel are false.
 */
class MessageDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final MessageDialog dialog;
    final ChoiceListener request;
    final int action;

    MessageDialogListener(MessageDialog dialog, ChoiceListener request, int action) {
        this.dialog = dialog;
        this.request = request;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (request != null) {
            // BUTTON_POSITIVE gives true, and the negative or neutral button gives false; without
            // a request the click is dropped.
            request.setYesOrNo(which == DialogInterface.BUTTON_POSITIVE, action);
        }
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (request != null) {
            request.setYesOrNo(false, action);
        }
    }
}
