package de.talnolor.maps.view;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;
import de.talnolor.fragment.DialogHelper;

/**
 * Opens the augmented reality view once the requirements dialog is confirmed.
 */
class DialogResultListener implements DialogListener {

    final DefaultMapContentDialog dialog;

    DialogResultListener(DefaultMapContentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only a confirmed result opens the view; any other result does nothing.
     */
    @Override
    public void onDialogResult(DialogEvent event) {
        if (event.isConfirmed()) {
            DialogHelper.openAugmentedReality(dialog.getContext());
        }
    }
}
