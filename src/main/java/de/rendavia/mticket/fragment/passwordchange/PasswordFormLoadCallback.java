/*
 * Builds the password form from the account info response. Results are acted on only while the
 * fragment is visible. The callback first swaps the progress view for the form area. On HTTP 200
 * it rebuilds one view LayoutBlock per server block into inflationArea and fieldViews, then wraps
 * them in a SimpleFieldContainer that save later uses. Any other status shows an error dialog, and
 * a null response is only logged.
 */
package de.rendavia.mticket.fragment.passwordchange;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.response2.LayoutContainer;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

import java.net.HttpURLConnection;
import java.util.List;

final class PasswordFormLoadCallback implements TaskListener<LayoutContainer> {
    final PasswordChangeFragment passwordFragment;

    PasswordFormLoadCallback(final PasswordChangeFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public final void onResult(final TaskResult<LayoutContainer> result) {
        // A result arriving after the fragment is no longer visible is dropped without touching
        // its views.
        if (this.passwordFragment.isVisible()) {
            this.passwordFragment.showForm();
            this.passwordFragment.updateProgressBar(false, "");

            this.passwordFragment.getNavigationController().setActionButtonEnabled(true);
            
            // Edits recorded before this result arrived keep their hint, so the user still sees
            // that unsaved changes exist.
            if (this.passwordFragment.hasChanges) {
                this.passwordFragment.getNavigationController().setActionButtonEnabled(true);
                this.passwordFragment.getNavigationController().setHint(this.passwordFragment.getString(R.string.customer_data_hint_text));
            }

            if (result.getResponse() != null) {
                HttpResponseStatus status = result.getResponse().getStatus();
                if (status.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    this.passwordFragment.passwordChangeData = result.getData();

                    // Set before the field views are created, so field changes reported while they
                    // are filled do not count as user edits in onFieldChanged.
                    this.passwordFragment.populating = true;

                    // Old views and list entries are removed first, so a reload does not add a
                    // second copy of each block.
                    this.passwordFragment.inflationArea.removeAllViews();
                    this.passwordFragment.fieldViews.clear();

                    LayoutContainer passwordChange = this.passwordFragment.passwordChangeData;
                    if (passwordChange == null) {
                        LogCat.e(PasswordChangeFragment.TAG, "Server returning invalid response");
                        return;
                    }
                    List<de.rendavia.mticket.model.cart.LayoutBlock> layoutBlocks = passwordChange.getLayoutBlocks();
                    // The loop variable is the model LayoutBlock, written out in full to tell it
                    // apart from the imported view class of the same name.
                    for (de.rendavia.mticket.model.cart.LayoutBlock layoutBlock : layoutBlocks) {
                        LayoutBlock fieldBlock = new LayoutBlock(this.passwordFragment.getActivity(), layoutBlock, this.passwordFragment, false);
                        this.passwordFragment.fieldViews.add(fieldBlock);
                        this.passwordFragment.inflationArea.addView(fieldBlock);
                    }

                    // The fragment is the form's ActionListener, so user edits reach
                    // onFieldChanged.
                    this.passwordFragment.form = new SimpleFieldContainer(this.passwordFragment.mActivity, this.passwordFragment.fieldViews, this.passwordFragment);

                    this.passwordFragment.populating = false;
                } else {
                    HttpErrorDialog.buildErrorDialog(this.passwordFragment.mActivity, status).show();
                }
            } else {
                LogCat.e(PasswordChangeFragment.TAG, "onRequestResult: reponse object is null");
            }
        }
    }

    @Override
    public void onFailure() {
        // nothing to do
    }
}
