/*
 * Removes the voucher named by the host view's model from the order's cart once the user confirms,
 * then tells the host view's listeners.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

import de.rendavia.mticket.model.checkout2.Order;

final class VoucherRemoveListener implements DialogInterface.OnClickListener {
    final VoucherField owner;
    final Order voucher;

    VoucherRemoveListener(final VoucherField owner, final Order voucher) {
        this.owner = owner;
        this.voucher = voucher;
    }

    // Callback of the OnClickListener
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog button index is not checked, because this listener is attached only to the
        // confirm button.
        this.voucher.getCart().removeVoucher(this.owner.getHostView().getModel().getName());
        this.owner.getHostView().notifyListeners();
    }
}
