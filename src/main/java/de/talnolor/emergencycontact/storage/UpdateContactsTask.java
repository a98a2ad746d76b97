/*
 * When run, calls the repository's resolveBitmap for each contact, then passes the whole array to
 * the DAO's updateContacts in a single call.
 */
package de.talnolor.emergencycontact.storage;

import android.support.annotation.NonNull;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

/**
 * Stores the pictures of the contacts, then writes the contacts in one transaction.
 */
class UpdateContactsTask implements Runnable {

    final EmergencyContactRepository repository;
    @NonNull
    private final ContactEntity[] contacts;

    UpdateContactsTask(EmergencyContactRepository pRepository, @NonNull ContactEntity... pContacts) {
        this.repository = pRepository;
        this.contacts = pContacts;
    }

    @Override
    public void run() {
        for (ContactEntity pEntry : contacts) {
            // resolveBitmap runs for every contact before the update, so anything it sets on an
            // entity is part of the write.
            repository.resolveBitmap(pEntry);
        }
        repository.contactDao.updateContacts(contacts);
    }
}
