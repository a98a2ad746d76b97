/*
 * Supplies one row per stored contact and builds a ContactItemViewModel for each position when it
 * is bound. The setters only store values, so callers must call notifyDataSetChanged themselves
 * afterwards.
 */
package de.talnolor.emergencycontact.gethelp;

import android.support.annotation.Nullable;

import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.ui.adapter.base.BaseListAdapter;
import de.talnolor.utils.ListResult;

import es.treenovum.desktop_app.ui.R;

public class ContactListAdapter extends BaseListAdapter {

    private boolean smsEnabled;
    private ListResult<ContactEntity> contacts;
    ContactActionListener listener;

    public ContactListAdapter() {
        super(R.layout.haf_view_get_help_contact);
    }

    @Override
    protected Object createItemModel(int position) {
        // Each row reads the current list and SMS flag at bind time, so a changed flag reaches
        // existing rows only when they are rebound.
        final ContactItemViewModel viewModel = new ContactItemViewModel(contacts.get(position));
        viewModel.setSmsButtonEnabled(smsEnabled);
        viewModel.setOnItemClickListener(new ContactItemClickListener(this));
        return viewModel;
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public void setContacts(@Nullable ListResult<ContactEntity> contacts) {
        this.contacts = contacts;
    }

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    public void setSmsButtonEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

}
