/*
 * Runs on the repository's IO executor to set a display drawable on each contact of a freshly
 * queried list. It then publishes the list to the LiveData that ContactListLoader returned.
 */
package de.talnolor.emergencycontact.storage;

import android.arch.lifecycle.MutableLiveData;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class BitmapLoadTask implements Runnable {

    final ContactListLoader loader;
    final List contacts;
    final MutableLiveData result;

    BitmapLoadTask(ContactListLoader pLoader, List pList, MutableLiveData pResult) {
        this.loader = pLoader;
        this.contacts = pList;
        this.result = pResult;
    }

    @Override
    public void run() {
        // The list's own entities are changed in place, each getting a drawable looked up by its
        // bitmap storage id, with the placeholder resource passed as second argument.
        for (int i = 0; i < contacts.size(); i++) {
            ContactEntity element = (ContactEntity) contacts.get(i);
            // Fetch the picture of each contact entry and set it
            element.setPhoto(loader.repository.imageStore.getDrawable(element.getBitmapStorageId(), R.drawable.haf_help_placeholder));
        }
        // postValue is required because this runs off the main thread; an empty list still yields
        // an empty result.
        result.postValue(new ListResult<>(contacts));
    }

}
