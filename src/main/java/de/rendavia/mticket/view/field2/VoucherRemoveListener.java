package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

import de.rendavia.mticket.model.checkout2.Order;

final class VoucherRemoveListener implements DialogInterface.OnClickListener {
    final VoucherField owner;
    final Order voucher;

    VoucherRemoveListener(final VoucherField arg1, final Order arg2) {
        this.owner = arg1;
        this.voucher = arg2;
    }

    // Callback of the OnClickListener
    @Override
    public final void onClick(final DialogInterface dialog, final int arg3) {
        // Removes the voucher named by this field, then notifies listeners so dependent views
        // refresh.
        this.voucher.getCart().removeVoucher(this.owner.getHostView().getModel().getName());
        this.owner.getHostView().notifyListeners();
    }
}
