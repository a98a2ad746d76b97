/*
 * Receives the progress of a push deregistration started by PushConfirmListener. onStart shows the
 * progress dialog. onError shows the message as a toast and closes the dialog. onFinish marks the
 * device unregistered, clears the agreement, calls the setting's callback and closes the dialog.
 */
package de.talnolor.ui.details;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.registration.RegistrationPreferences;
import de.talnolor.utils.ViewUtils;

class PushRegistrationCallback implements SyncCallback {
    final PushConfirmListener confirm;
    final ProgressDialog progressDialog;

    PushRegistrationCallback(PushConfirmListener confirm, ProgressDialog progressDialog) {
        this.confirm = confirm;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        confirm.setting.fragment.postToMainThread(progressDialog::show);
    }

    @Override
    public void onError(String message) {
        ViewUtils.showToast(confirm.setting.fragment.getContext(), message, false);
        confirm.setting.fragment.postToMainThread(progressDialog::dismiss);
    }

    @Override
    public void onFinish() {
        // Both flags are cleared only here, so a failed deregistration leaves the stored agreement
        // unchanged.
        RegistrationPreferences.setRegistered(confirm.setting.fragment.getContext(), false);
        RegistrationPreferences.setAgreementAccepted(confirm.setting.fragment.getContext(), false);
        if (confirm.callback != null)
            confirm.callback.onDone();
        progressDialog.dismiss();
    }
}
