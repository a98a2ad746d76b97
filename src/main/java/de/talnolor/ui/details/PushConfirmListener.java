/*
 * Applies the answer from the push agreement dialog. An answer equal to the stored agreement
 * returns at once. Agreeing only stores the flag and calls the callback. Withdrawing starts a push
 * deregistration, and PushRegistrationCallback handles its progress and result; in that case the
 * agreement flag is cleared only when the deregistration finishes, not here.
 */
package de.talnolor.ui.details;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import de.talnolor.main.ChoiceListener;
import de.talnolor.notification.push.PushDeregistration;
import de.talnolor.notification.registration.RegistrationPreferences;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;

import es.treenovum.desktop_app.ui.R;

class PushConfirmListener implements ChoiceListener {
    final DoneCallback callback;
    final PushSetting setting;

    PushConfirmListener(PushSetting setting, DoneCallback callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean ok, int pos) {
        if (ok == RegistrationPreferences.isAgreementAccepted(setting.fragment.getContext()))
            return;

        if (ok) {
            RegistrationPreferences.setAgreementAccepted(setting.fragment.getContext(), true);
            if (callback != null)
                callback.onDone();
        } else {
            // The client is kept in a local so that the progress dialog's dismiss listener cancels
            // the same client that the deregistration uses.
            final HttpClient httpClient = HttpClientFactory.create(setting.fragment.getContext());

            //Create progress dialog that cancels the request when dismissed
            final ProgressDialog progressDialog = new ProgressDialog(setting.fragment.getActivity());
            progressDialog.setMessage(setting.fragment.getString(R.string.haf_settings_push_remove_loading));
            // Dismissing the progress dialog in any way cancels the request on this client.
            progressDialog.setOnDismissListener((dialog) -> cancelRequest(httpClient, dialog));

            // The progress dialog is not shown here; the callback's onStart shows it on the main
            // thread.
            PushDeregistration.create(setting.fragment.getContext(), httpClient).execute(new PushRegistrationCallback(this, progressDialog));
        }
    }

    private static void cancelRequest(HttpClient httpClient, DialogInterface dialog) {
        httpClient.cancel();
    }
}
