/*
 * Passes each non-null contact list from the overview's LiveData on to the fragment's row adapter;
 * the fragment registers it in observeViewModel.
 */
package de.talnolor.emergencycontact.overview;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

class ContactListObserver implements Observer<ListResult<ContactEntity>> {

    final EmergencyContactOverviewFragment fragment;

    ContactListObserver(EmergencyContactOverviewFragment pFragment) {
        this.fragment = pFragment;
    }

    @Override
    public void onChanged(@Nullable ListResult<ContactEntity> pContacts) {
        submitContacts(pContacts);
    }

    public void submitContacts(@Nullable final ListResult<ContactEntity> pContacts) {
        // Null emissions are dropped here, so the adapter is left untouched instead of being
        // handed a null list.
        if (pContacts != null) {
            fragment.rowAdapter.submitContacts(pContacts);
        }
    }
}
