package de.rendavia.mticket.buyticket.summary;

import android.content.DialogInterface;

/**
 * Dialog button handler that drops the chosen payment and every terms entry in both the request
 * and the response, then redraws.
 */
final class ResetCartListener implements DialogInterface.OnClickListener {

    final SummaryFragment fragment;

    ResetCartListener(SummaryFragment outerThis) {
        this.fragment = outerThis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Clearing the cart drops request, price answer and payment; the back stack goes with it.
        fragment.clearCartData();
        fragment.mActivity.getNavigator().clearBackStack();
    }
}
