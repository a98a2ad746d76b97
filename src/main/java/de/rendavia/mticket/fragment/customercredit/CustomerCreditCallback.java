/*
 * Turns the result of the settings request started by the credit fragment into the screen's
 * content. While the fragment is visible, it swaps the progress indicator for the content area and
 * re-enables the navigation action. On HTTP 200 it then rebuilds the layout block views from the
 * response, replacing any views added before. A non-200 status opens an error dialog built from
 * that status, and a missing response object is only logged. It writes directly into the
 * fragment's package-visible fields credit, inflationArea and creditViews.
 */
package de.rendavia.mticket.fragment.customercredit;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.customer.SettingsResponseModel;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;

final class CustomerCreditCallback implements TaskListener<SettingsResponseModel> {
    final CustomerCreditFragment fragment;

    CustomerCreditCallback(CustomerCreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TaskResult<SettingsResponseModel> result) {
        // Results that arrive after the fragment has left the screen are dropped, so no views are
        // touched while it is hidden or detached.
        if (this.fragment.isVisible()) {
            this.fragment.showContent();
            this.fragment.updateProgressBar(false, "");
            this.fragment.getNavigationController().setActionEnabled(true);
            if (result.getResponse() != null) {
                HttpResponseStatus status = result.getResponse().getStatus();
                if (status.getStatusCode() == 200) {
                    this.fragment.credit = result.getData();
                    // Both the container and the tracked list are cleared before adding, so a
                    // repeated result replaces the blocks instead of appending a second copy.
                    this.fragment.inflationArea.removeAllViews();
                    this.fragment.creditViews.clear();
                    SettingsResponseModel tmp = this.fragment.credit;
                    if (tmp != null) {
                        for (de.rendavia.mticket.model.cart.LayoutBlock layoutBlockModel : tmp.getLayoutBlocks()) {
                            // One view is made per model block, in response order, with the
                            // fragment passed along; it is kept in creditViews and added to the
                            // container in the same order.
                            LayoutBlock blockView = new LayoutBlock(this.fragment.getActivity(), layoutBlockModel, this.fragment, false);
                            this.fragment.creditViews.add(blockView);
                            this.fragment.inflationArea.addView(blockView);
                        }
                    } else {
                        LogCat.e(CustomerCreditFragment.TAG, "Server returning invalid response");
                        return;
                    }
                    return;
                }
                HttpErrorDialog.buildErrorDialog(this.fragment.mActivity, status).show();
                return;
            }
            LogCat.e(CustomerCreditFragment.TAG, "reponse object is NULL!");
        }
    }

    @Override
    public final void onFailure() {
    }
}
