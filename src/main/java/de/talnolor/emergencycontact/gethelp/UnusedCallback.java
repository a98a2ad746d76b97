/*
 * Dialog listener handed to PermissionCheck; it receives dialog events and ignores each of them.
 */
package de.talnolor.emergencycontact.gethelp;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;

class UnusedCallback implements DialogListener {
    final GetHelpActivity activity;

    UnusedCallback(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogEvent(DialogEvent dialogEvent) {

    }
}
