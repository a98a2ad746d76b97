/*
 * Button handler for a dialog that closes itself and then clears the activity's fragment back
 * stack.
 */
package de.rendavia.mticket.buyticket.voucher;

import android.content.DialogInterface;

final class DismissAndPopListener implements DialogInterface.OnClickListener {
    final ProductVoucherFragment fragment;

    DismissAndPopListener(ProductVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after the dismiss, so the dialog is closed before the fragment stack changes.
        fragment.mActivity.getFragmentStack().clearBackStack();
    }
}
