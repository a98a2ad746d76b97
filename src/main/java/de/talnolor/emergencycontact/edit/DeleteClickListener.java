/*
 * Runs when a delete is confirmed. The contact is deleted only if more contacts remain than the
 * configured minimum; otherwise a blocking dialog is shown with the contact's name.
 */
package de.talnolor.emergencycontact.edit;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final ContactEditFragment fragment;

    DeleteClickListener(ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reads the repository's current list; if no list is loaded yet, deletion is blocked.
        if(fragment.viewModel.hasMultipleContacts()) {
            fragment.viewModel.deleteContact();
            fragment.editor.exitEditor(fragment.screen);
        }else{
            fragment.showDeleteBlockedDialog(fragment.viewModel.getName().getValue());
        }
    }
}
