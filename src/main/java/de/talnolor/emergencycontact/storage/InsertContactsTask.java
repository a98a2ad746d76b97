/*
 * Background job queued by the repository's insertContacts; resolveBitmap may reset an entity's
 * bitmap storage id to 0 before the rows are written.
 */
package de.talnolor.emergencycontact.storage;

import android.support.annotation.NonNull;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

class InsertContactsTask implements Runnable {

    final EmergencyContactRepository repository;
    @NonNull
    private ContactEntity[] contacts;

    InsertContactsTask(EmergencyContactRepository pRepository, @NonNull ContactEntity... pContacts) {
        this.repository = pRepository;
        this.contacts = pContacts;
    }

    @Override
    public void run() {
        for (ContactEntity pEntry : contacts) {
            // Fetch the right bitmap
            repository.resolveBitmap(pEntry);
        }
        // Resolution has to come first so that the stored bitmap_storage_id already reflects the
        // reset for contacts without a photo key.
        repository.contactDao.insertContacts(contacts);
    }
}
