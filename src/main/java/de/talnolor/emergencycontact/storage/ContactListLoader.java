/*
 * Serves as the function for the repository's switchMap. Each time the database emits a contact
 * list, apply starts a background picture load and returns a fresh LiveData that gets the list
 * once the pictures are set. switchMap then stops forwarding the previous LiveData, so a late load
 * for an outdated list is not delivered.
 */
package de.talnolor.emergencycontact.storage;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

import java.util.List;

class ContactListLoader implements Function<List<ContactEntity>, LiveData<ListResult<ContactEntity>>> {

    final EmergencyContactRepository repository;

    ContactListLoader(EmergencyContactRepository pRepo) {
        this.repository = pRepo;
    }

    @Override
    public LiveData<ListResult<ContactEntity>> apply(List<ContactEntity> input) {
        return loadBitmaps(input);
    }

    public LiveData<ListResult<ContactEntity>> loadBitmaps(List<ContactEntity> pContacts) {
        final MutableLiveData<ListResult<ContactEntity>> result = new MutableLiveData<>();
        // The returned LiveData has no value until BitmapLoadTask posts one.
        repository.ioExecutor.execute(new BitmapLoadTask(this, pContacts, result));
        return result;
    }
}
