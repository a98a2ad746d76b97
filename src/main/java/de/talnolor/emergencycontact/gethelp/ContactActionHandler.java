/*
 * Turns contact-row actions into outgoing SMS or phone-call requests through AppInfo.screen. The
 * SMS text is the current emergency message from the activity's view model. When no app can take
 * the request (ActivityNotFoundException), it shows an alert naming the missing SMS or phone app.
 */
package de.talnolor.emergencycontact.gethelp;

import android.content.ActivityNotFoundException;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

class ContactActionHandler implements ContactActionListener {
    final GetHelpActivity activity;

    ContactActionHandler(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendSms(String contactPhone) {
        // The SMS body is the value currently held by the view model's message LiveData, or an
        // empty string while no text has been set yet.
        final String message = activity.viewModel.getMessage().getValue() != null
                ? activity.viewModel.getMessage().getValue().toString()
                : "";

        try {
            AppInfo.screen(activity, message, contactPhone);
        } catch (ActivityNotFoundException e) {
            showError(R.string.haf_emergency_no_sms_app);
        }

    }

    @Override
    public void callNumber(String number) {
        try {
            AppInfo.screen(activity, number);
        } catch (ActivityNotFoundException e) {
            showError(R.string.haf_emergency_no_phone_app);
        }
    }

    private void showError(@StringRes int messageRes) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.haf_emergency_not_possible)
                .setMessage(messageRes)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
