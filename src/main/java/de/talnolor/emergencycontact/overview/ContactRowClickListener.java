package de.talnolor.emergencycontact.overview;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

/**
 * Opens the editor for the contact of a tapped row.
 */
class ContactRowClickListener {
    final EmergencyContactOverviewFragment fragment;

    ContactRowClickListener(EmergencyContactOverviewFragment fragment) {
        this.fragment = fragment;
    }

    void onRowClick(ContactEntity contact) {
        fragment.contactAdapter.saveContact(fragment, contact);
    }
}
