/*
 * Handles a tap on the contacts access row by asking a yes/no question in a MessageDialog. The
 * answer goes to AddressAccessConfirmListener, which reaches the settings screen through this
 * listener's fragment field.
 */
package de.talnolor.ui.details;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

class AddressAccessClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AddressAccessClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        AddressAccessConfirmListener choiceListener = new AddressAccessConfirmListener(this);

        new MessageDialog(fragment.getContext(), choiceListener, fragment.getContext().getString(R.string.haf_address_access),
                fragment.getContext().getString(R.string.haf_address_access_ask), 0).show();
    }
}
