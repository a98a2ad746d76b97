/*
 * Feeds each contact list emitted by the view model into the activity's adapter and redraws the
 * whole list.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

class ContactListObserver implements Observer<ListResult<ContactEntity>> {

    final GetHelpActivity activity;


    ContactListObserver(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ListResult<ContactEntity> contactEntities) {
        updateContacts(contactEntities);
    }

    public void updateContacts(@Nullable ListResult<ContactEntity> contacts) {
        // A null list is stored as it is; the adapter then reports zero items, so the list shows
        // empty.
        activity.adapter.setContacts(contacts);
        activity.adapter.notifyDataSetChanged();
    }
}
