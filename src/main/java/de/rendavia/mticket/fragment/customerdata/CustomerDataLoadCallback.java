/*
 * Handles the response of the customer data load started by CustomerDataFragment.loadCustomerData.
 * While the fragment is visible it hides the horizontal progress bar. On HTTP 200 it stores the
 * model and its authentication flag in the fragment, copies the model into the arguments and calls
 * populateFields. Any other status shows an error dialog whose button pops the back stack, and a
 * missing response shows a dialog with separate listeners for confirm, dismiss and cancel.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.app.AlertDialog;
import android.os.Bundle;

import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.customer.SelectionModel;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

final class CustomerDataLoadCallback implements TaskListener<SelectionModel> {
    final CustomerDataFragment fragment;

    CustomerDataLoadCallback(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TaskResult<SelectionModel> result) {
        // Results for a fragment that is no longer visible are ignored.
        if (this.fragment.isVisible()) {
            this.fragment.updateProgressBar(false, "");
            if (result.getResponse() != null) {
                HttpResponseStatus status = result.getResponse().getStatus();
                if (status.getStatusCode() == 200) {
                    this.fragment.customerData = result.getData();
                    this.fragment.authRequired = this.fragment.customerData.isAuthenticationRequired();
                    Bundle arguments = this.fragment.getArguments();
                    // Keeping the model in the arguments lets onCreate find it after recreation,
                    // and onSaveInstanceState then leaves it out of the saved state.
                    if (arguments != null) {
                        arguments.putParcelable(CustomerDataFragment.CUSTOMER_DATA_KEY, this.fragment.customerData);
                    }
                    this.fragment.populateFields();
                    return;
                }
                // The neutral button uses PopBackStackListener, which leaves the customer data
                // screen.
                BaseAlertDialog.withNeutralButton(HttpErrorDialog.buildErrorDialog(this.fragment.mActivity, status), R.string.dialog_set, new PopBackStackListener(this)).show();
                return;
            }
            new AlertDialog.Builder(this.fragment.mActivity).setTitle(R.string.customer_data_get_error_title).setMessage(R.string.customer_data_get_error_msg).setOnCancelListener(new LoadErrorCancelListener(this.fragment)).setPositiveButton(R.string.dialog_set, new LoadErrorConfirmListener(this.fragment)).setNegativeButton(R.string.dialog_cancel, new LoadErrorDismissListener(this.fragment)).show();
        }
    }

    @Override
    public final void onFailure() {
        LogCat.w(CustomerDataFragment.TAG, "onAuthRequired");
    }
}
