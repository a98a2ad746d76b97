/*
 * Shows a voucher as a summary row. When changes are enabled, a long press asks for confirmation
 * and passes the cart's order to VoucherRemoveListener, which removes the voucher.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.view.View;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.view.LayoutField;
import de.rentero.mobile.android.R;

/**
 * generic object which is a row field. Changeable visual only.
 */
public class VoucherField extends SummaryField {
    private static final String TAG = "v";

    public VoucherField(final LayoutField hostView) {
        super(hostView);
    }

    @Override
    public boolean onLongClick(final View v) {
        boolean consumed = false;
        // offer to remove the voucher
        if (isChangeEnabled()) {
            consumed = true;
            // The order is fetched when the dialog is built and kept by the listener. The host
            // fragment must be a BaseBuyFragment with a cart host.
            final Order voucher = ((BaseBuyFragment) getHostView().getBlock().getFragment()).getConFragment().getCart().getOrder();

            new AlertDialog.Builder(getHostContext()).setTitle(R.string.dialog_cart_remove_voucher_title)
                    .setMessage(getHostContext().getResources().getString(R.string.dialog_cart_remove_voucher))
                    .setPositiveButton(R.string.dialog_set, new VoucherRemoveListener(this, voucher))
                    .setNegativeButton(R.string.dialog_cancel, null).show();
        }
        return consumed;
    }
}
