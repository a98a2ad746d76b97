/*
 * Handles the result of the account update. When the fragment is visible it first releases the
 * progress view, touch blocking and save button. It then checks in order: a null response is only
 * logged, and missing data shows an error dialog for the status. A non-200 status or validation
 * errors go to the form's applyErrors when a form and errors exist, and to an error dialog
 * otherwise. On success it shows the server's message or a default text, stores any returned
 * username in the session, and offers a button whose SuccessDialogListener leaves the screen.
 */
package de.rendavia.mticket.fragment.passwordchange;

import android.app.AlertDialog;

import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.response2.ValidationResult;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

import java.net.HttpURLConnection;

final class PasswordSaveCallback implements TaskListener<ValidationResult> {
    final PasswordChangeFragment passwordFragment;

    PasswordSaveCallback(final PasswordChangeFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public final void onResult(final TaskResult<ValidationResult> result) {
        if (this.passwordFragment.isVisible()) {
            this.passwordFragment.updateProgressBar(false, "");

            // The release happens before the result checks, so every early return below leaves the
            // screen usable again.
            TouchBlocker.enableTouch(this.passwordFragment.getActivity());
            this.passwordFragment.getNavigationController().setActionButtonEnabled(true);

            if (result.getResponse() == null) {
                LogCat.e(PasswordChangeFragment.TAG, "onRequestResult: password change reponse is null");
                return;
            }

            HttpResponseStatus status = result.getResponse().getStatus();

            if (result.getData() == null) {
                HttpErrorDialog.buildErrorDialog(this.passwordFragment.mActivity, status).show();
                return;
            }

            ValidationResult validation = result.getData();

            // For example, status 200 with errors marks the fields through applyErrors, while
            // status 500 without errors shows the HTTP error dialog.
            if (status.getStatusCode() != HttpURLConnection.HTTP_OK || validation.hasErrors()) {
                if (this.passwordFragment.form != null && validation.hasErrors()) {
                    this.passwordFragment.form.applyErrors(validation.getErrors());
                } else {
                    HttpErrorDialog.buildErrorDialog(this.passwordFragment.mActivity, status).show();
                }
                return;
            }

            String okMsg = this.passwordFragment.getString(R.string.passwordchange_saved_successful_msg);

            // A message from the server replaces the default success text.
            if (validation.hasMessage()) {
                okMsg = validation.getMessage();
            }
            
            // Updating the session username keeps later reads through
            // MobileShopSession.getUsername, such as the email prefill in ReceiptFragment, in step
            // with the server's value.
            if (validation.hasUsername()) {
                MobileShopSession.setUsername(this.passwordFragment.mActivity, validation.getUsername());
            }
            AlertDialog.Builder builder = InfoDialogs.createInfoBuilder(this.passwordFragment.mActivity).setMessage(okMsg).setTitle(null);
            BaseAlertDialog.withNeutralButton(builder, R.string.dialog_set, new SuccessDialogListener(this)).show();
        }
    }

    @Override
    public void onFailure() {
        // Failure is logged, and the progress view and touch block are released.
        LogCat.w(PasswordChangeFragment.TAG, "onAuthRequired");
        // The same release steps as in onResult, applied only while the fragment is visible.
        if (this.passwordFragment.isVisible()) {
            this.passwordFragment.updateProgressBar(false, "");
            TouchBlocker.enableTouch(this.passwordFragment.getActivity());
            this.passwordFragment.getNavigationController().setActionButtonEnabled(true);
        }
    }
}
