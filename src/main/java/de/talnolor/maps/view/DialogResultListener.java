package de.talnolor.maps.view;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;
import de.talnolor.fragment.DialogHelper;

/**
 * Shows a follow-up dialog when the dialog result is confirmed.
 */
class DialogResultListener implements DialogListener {

    final DefaultMapContentDialog dialog;

    DialogResultListener(DefaultMapContentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only a confirmed result opens the follow-up dialog; any other result does nothing.
     */
    @Override
    public void onDialogResult(DialogEvent event) {
        if (event.isConfirmed()) {
            DialogHelper.showDialog(dialog.getContext());
        }
    }
}
