package de.talnolor.emergencycontact.storage.room;

import android.arch.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the emergency_contact table.
 */
public interface EmergencyContactDao {
    void insertContacts(ContactEntity... contacts);

    void deleteContacts(ContactEntity... contacts);

    void updateContacts(ContactEntity... contacts);

    /** All contacts, queried again on every change of the table. */
    LiveData<List<ContactEntity>> getAllContacts();
}
