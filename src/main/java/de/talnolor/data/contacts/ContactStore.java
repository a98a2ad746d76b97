package de.talnolor.data.contacts;

import android.content.Context;
import java.util.List;

public class ContactStore {
    private Context arg0;

    public ContactStore(Context arg0) {
        this.arg0 = arg0;
    }

    public List<Contact> findContacts(String p0) {
        return null;
    }
}
