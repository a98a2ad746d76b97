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
        // The stored bitmap is deleted using the current id before resolveBitmap may reset that id
        // to 0. Afterwards the rows are updated, not removed.
        for (ContactEntity pEntry : contacts) {
            // Deleting bitmap from storage
            repository.bitmapStorage.delete(pEntry.getBitmapStorageId());
            // Resolving the contact's picture again
            repository.resolveBitmap(pEntry);
        }
        repository.contactDao.updateContacts(contacts);
    }
}
