/*
 * Wraps one ContactEntity for an overview row and passes its name, number and photo through on
 * each call. getContact returns that same entity object.
 */
package de.talnolor.emergencycontact.overview;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

/**
 * A row of the contact overview: name, number and photo of the contact.
 */
public class EmergencyContactViewModel {
    @NonNull
    private final ContactEntity contact;

    public EmergencyContactViewModel(@NonNull ContactEntity contact) {
        this.contact = contact;
    }

    @NonNull
    public ContactEntity getContact() {
        return contact;
    }

    public String getName() {
        return contact.getName();
    }

    public String getPhoneNumber() {
        return contact.getPhoneNumber();
    }

    @Nullable
    public Drawable getPhoto() {
        // Null when the contact has no photo loaded.
        return contact.getPhoto();
    }
}
