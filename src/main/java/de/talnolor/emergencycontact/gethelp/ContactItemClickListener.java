package de.talnolor.emergencycontact.gethelp;

/**
 * Hands the SMS and call buttons of a contact row to the adapter's action listener.
 */
public class ContactItemClickListener {
    final ContactListAdapter adapter;

    ContactItemClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onSmsClick(ContactItemViewModel item) {
        if (adapter.listener != null) {
            adapter.listener.sendSms(item.getPhoneNumber());
        }
    }

    public void onCallClick(ContactItemViewModel item) {
        if (adapter.listener != null) {
            adapter.listener.callNumber(item.getPhoneNumber());
        }
    }
}
