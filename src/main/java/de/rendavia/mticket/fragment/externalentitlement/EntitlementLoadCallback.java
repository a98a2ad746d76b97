/*
 * Handles the result of the entitlement load started by
 * ExternalEntitlementFragment.loadEntitlement(), writing straight into the fragment's
 * package-visible state. A 200 response stores the returned LayoutBlocks in the fragment and in
 * its arguments, then builds the form through populateFields(). Any other status shows an HTTP
 * error dialog whose button pops the back stack. A missing response shows a dialog offering retry,
 * or cancel and dismissal, both of which leave the screen.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.app.AlertDialog;
import android.os.Bundle;

import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.response.LayoutBlocks;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

final class EntitlementLoadCallback implements TaskListener<LayoutBlocks> {
    final ExternalEntitlementFragment fragment;

    EntitlementLoadCallback(final ExternalEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TaskResult<LayoutBlocks> taskResult) {
        // Results that arrive while the fragment is not visible are ignored entirely, so no fields
        // are built and no dialog is shown then.
        if (this.fragment.isVisible()) {
            this.fragment.updateProgressBar(false, "");

            if (taskResult.getResponse() != null) {
                final HttpResponseStatus httpStatus = taskResult.getResponse().getStatus();
                if (httpStatus.getStatusCode() == 200) {
                    this.fragment.entitlement = taskResult.getData();

                    // Storing the data in the arguments lets onCreate find it after recreation,
                    // and makes onSaveInstanceState skip saving it a second time.
                    final Bundle arguments = this.fragment.getArguments();
                    if (arguments != null) {
                        arguments.putParcelable(ExternalEntitlementFragment.EXTRA_EXTERNAL_ENTITLEMENT, this.fragment.entitlement);
                    }

                    this.fragment.populateFields();
                } else {
                    BaseAlertDialog.withNeutralButton(HttpErrorDialog.buildErrorDialog(this.fragment.mActivity, httpStatus), R.string.dialog_set,
                            new PopBackStackListener(EntitlementLoadCallback.this)).show();
                }
            } else {
                // No response at all: retry reloads, while cancel or dismissing the dialog leaves
                // the screen.
                new AlertDialog.Builder(this.fragment.mActivity).setTitle(R.string.error_external_entitlement_title)
                        .setMessage(R.string.error_external_entitlement_msg)
                        .setOnCancelListener(new DialogCancelListener(this.fragment))
                        .setPositiveButton(R.string.dialog_set, new RetryClickListener(this.fragment))
                        .setNegativeButton(R.string.dialog_cancel, new NegativeButtonListener(this.fragment)).show();
            }
        }
    }

    @Override
    public final void onFailure() {
        LogCat.w(ExternalEntitlementFragment.TAG, "onAuthRequired");
    }
}
