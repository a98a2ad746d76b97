/*
 * Background job queued by the repository's deleteContacts; it works on the entities it is given,
 * and the DAO matches their rows by uid.
 */
package de.talnolor.emergencycontact.storage;

import android.support.annotation.NonNull;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

class DeleteContactsTask implements Runnable {

    final EmergencyContactRepository repository;
    @NonNull
    private ContactEntity[] contacts;

    DeleteContactsTask(EmergencyContactRepository pRepository, @NonNull ContactEntity... pContacts) {
        repository = pRepository;
        this.contacts = pContacts;
    }

    @Override
    public void run() {
        // The stored bitmaps are deleted first, then the rows are removed.
        for (ContactEntity pEntry : contacts) {
            // Deleting bitmap from storage
            repository.bitmapStorage.delete(pEntry.getBitmapStorageId());
        }
        // If any bitmap delete throws, this call is never reached and none of the rows are
        // removed.
        repository.contactDao.deleteContacts(contacts);
    }
}
