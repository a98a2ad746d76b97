package de.rendavia.mticket.buyticket.summary;

import android.content.DialogInterface;

/**
 * OK button of the summary's "empty cart" dialog: clears the cart and the back stack.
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
