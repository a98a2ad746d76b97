package de.talnolor.data.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds contacts with a postal address in the device's address book.
 */
public class ContactStore {

    private final Context context;

    public ContactStore(Context context) {
        this.context = context;
    }

    /** Contacts whose name contains the query, with their formatted postal address. */
    public List<Contact> findContacts(String query) {
        List<Contact> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS};
        String selection = ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME + " LIKE ?";
        String[] args = {"%" + (query == null ? "" : query) + "%"};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(1);
                if (address != null && !address.trim().isEmpty()) {
                    contacts.add(new Contact(cursor.getString(0), address.replace('\n', ' ')));
                }
            }
        } catch (SecurityException e) {
            // Without the contacts permission nothing is found.
        }
        return contacts;
    }
}
