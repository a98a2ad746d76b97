/*
 * Calls the overview fragment's contactAdapter.saveContact with null as the contact; the row
 * listener passes the tapped contact instead.
 */
package de.talnolor.emergencycontact.overview;

import android.view.View;

/**
 * Opens the editor for a new contact.
 */
class AddContactClickListener implements View.OnClickListener {
    final EmergencyContactOverviewFragment fragment;

    AddContactClickListener(EmergencyContactOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contactAdapter.saveContact(fragment, null);
    }
}
