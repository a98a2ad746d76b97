/*
 * Takes the repository's contact LiveData as soon as it is constructed and derives the add-limit
 * flag from it with ContactLimitFunction. Both fields are assigned only once, so the getters keep
 * returning the same LiveData instances.
 */
package de.talnolor.emergencycontact.overview;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

/**
 * Holds the contact list for the overview and whether another contact may be added.
 */
public class EmergencyContactOverviewViewModel {

    // Data
    private LiveData<ListResult<ContactEntity>> contacts;
    /**
     * True while another contact may be added, as ContactLimitFunction computes it for each new
     * list.
     */
    private LiveData<Boolean> limitReached;
    private EmergencyContactRepository repository;

    public EmergencyContactOverviewViewModel(EmergencyContactRepository pRepo) {
        this.repository = pRepo;
        loadContacts();
    }

    private void loadContacts() {
        this.contacts = repository.getContacts();
        // The map function runs again on each new contact list, but only while limitReached itself
        // has an active observer.
        limitReached = Transformations.map(contacts, new ContactLimitFunction(this));
    }

    public LiveData<ListResult<ContactEntity>> getContacts() {
        return contacts;
    }

    public LiveData<Boolean> getLimitReached() {
        return limitReached;
    }
}
