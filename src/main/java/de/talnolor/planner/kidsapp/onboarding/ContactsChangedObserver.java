/*
 * Observer that feeds a changed contact list into the emergency-contact page's edit model. It
 * loads the first contact, or loads null when the list is null or empty. Only element 0 is ever
 * used, however many contacts the list holds.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.utils.ListResult;

class ContactsChangedObserver implements Observer {

    final EmergencyContactPage page;

    ContactsChangedObserver(EmergencyContactPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // This is a raw Observer, so the value is cast to a contact ListResult before handling.
        onContactsChanged((ListResult<ContactEntity>) o);
    }

    public void onContactsChanged(@Nullable ListResult<ContactEntity> contacts) {
        if (contacts != null && contacts.size() > 0) {
            page.contactsController.getEditModel().loadContact(contacts.get(0));
        } else {
            page.contactsController.getEditModel().loadContact((ContactEntity) null);
        }
    }
}
