package de.rendavia.mticket.fragment.customerdata;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import de.rendavia.mticket.model.customer.SettingsUpdateModel;

/**
 * After the shop's message on saved customer data is read, leaves the screen and hands the login
 * back to the caller, as a save without message does.
 */
final class UpdateMessageListener implements DialogInterface.OnClickListener {
    final CustomerDataFragment fragment;
    final SettingsUpdateModel model;

    UpdateMessageListener(CustomerDataFragment fragment, SettingsUpdateModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getFragmentManager().popBackStack();
        Intent intent = new Intent();
        intent.putExtra("customerUsername", model.getUsername());
        intent.putExtra("customerPassword", model.getPassword());
        this.fragment.deliverResult(Activity.RESULT_OK, intent);
    }
}
