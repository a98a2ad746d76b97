/*
 * Handles the result of the profile update sent from the form's send button. While the fragment is
 * visible, it first undoes the sending state by stopping progress, restoring touch and re-enabling
 * the button. It then picks one outcome: log a missing response, show an HTTP error dialog, mark
 * field errors, or show a success dialog and start a ticket sync.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.response.Errors;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

final class PasswordChangeCallback implements TaskListener<Errors> {
    final ExternalEntitlementFragment fragment;

    PasswordChangeCallback(final ExternalEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TaskResult<Errors> taskResult) {
        if (this.fragment.isVisible()) {
            this.fragment.updateProgressBar(false, "");
            TouchBlocker.enableTouch(this.fragment.getActivity());
            this.fragment.getNavigationController().setActionButtonEnabled(true);
            // Without a response there is no status to report, so only a log entry is written.
            if (taskResult.getResponse() == null) {
                LogCat.e(ExternalEntitlementFragment.TAG, "onRequestResult: password change reponse is null");
                return;
            }
            final HttpResponseStatus status = taskResult.getResponse().getStatus();
            // No parsed body: the error dialog is built from the status alone, whatever its code.
            if (taskResult.getData() == null) {
                HttpErrorDialog.buildErrorDialog(this.fragment.mActivity, status).show();
                return;
            }
            final Errors response = taskResult.getData();
            // Example: a 422 status or a 200 status carrying errors, with fields present, marks
            // those fields; a 500 status with no errors, or any errors while fieldHandler is null,
            // shows the dialog instead.
            if (status.getStatusCode() != 200 || response.hasErrors()) {
                if (this.fragment.fieldHandler == null || !response.hasErrors()) {
                    HttpErrorDialog.buildErrorDialog(this.fragment.mActivity, status).show();
                    return;
                }
                this.fragment.fieldHandler.applyErrors(response.getErrors());
                return;
            }
            // Success: the dialog's button closes the fragment through PasswordChangeOkListener,
            // and the ticket sync starts at once without waiting for it.
            final String msg = this.fragment.getString(R.string.external_entitlement_successful_msg);
            BaseAlertDialog.withNeutralButton(InfoDialogs.createInfoBuilder(this.fragment.mActivity).setMessage(msg).setTitle(this.fragment.getString(R.string.external_entitlement_successful_title)), R.string.dialog_set,
                    new PasswordChangeOkListener(this)).show();
            RenteroSdk.startTicketSync(this.fragment.getActivity(), true, false, true);
        }
    }

    @Override
    public final void onFailure() {
    }
}
