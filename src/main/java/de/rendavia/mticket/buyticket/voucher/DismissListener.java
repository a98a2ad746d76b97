/*
 * Button handler for the voucher error dialogs that only closes the dialog and leaves the fragment
 * stack unchanged.
 */
package de.rendavia.mticket.buyticket.voucher;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final ProductVoucherFragment fragment;

    DismissListener(ProductVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
