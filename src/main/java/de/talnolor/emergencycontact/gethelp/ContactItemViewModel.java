/*
 * Wraps a ContactEntity for a get-help row and reads the name, number and photo from it on each
 * call. Clicks go through the optional ContactItemClickListener. The call click is passed on
 * whenever a listener is set, and the SMS click only while smsButtonEnabled is also true.
 */
package de.talnolor.emergencycontact.gethelp;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

/**
 * A contact row of the get-help screen: name, number and photo, and whether it can be texted.
 */
public class ContactItemViewModel {
    @NonNull
    private final ContactEntity contact;
    /**
     * Starts as false, so SMS clicks are dropped until setSmsButtonEnabled(true) is called.
     */
    private boolean smsButtonEnabled;
    @Nullable
    private ContactItemClickListener clickListener;

    public ContactItemViewModel(@NonNull ContactEntity contact) {
        this.contact = contact;
    }

    public String getName() {
        return contact.getName();
    }

    public String getPhoneNumber() {
        return contact.getPhoneNumber();
    }

    @Nullable
    public Drawable getPhoto() {
        return contact.getPhoto();
    }

    public boolean isSmsButtonEnabled() {
        return smsButtonEnabled;
    }

    public void setSmsButtonEnabled(boolean smsButtonEnabled) {
        this.smsButtonEnabled = smsButtonEnabled;
    }

    public void setOnItemClickListener(@Nullable ContactItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onSmsClick() {
        // Both checks are needed: without a listener, or with the button disabled, the tap does
        // nothing.
        if (clickListener != null && smsButtonEnabled) {
            clickListener.onSmsClick(this);
        }
    }

    public void onCallClick() {
        if (clickListener != null) {
            clickListener.onCallClick(this);
        }
    }
}
