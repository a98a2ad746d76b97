/*
 * Handles the button of the product-removed dialog that BuyConfirmFragment shows: it closes the
 * dialog and pops the back stack, leaving the confirmation screen.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.content.DialogInterface;

/**
 * @see BuyConfirmFragment
 */
final class ProductRemovedClickListener implements DialogInterface.OnClickListener {

    final BuyConfirmFragment fragment;

    ProductRemovedClickListener(BuyConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // navigate back
        fragment.getEosFragmentManager().popBackStack();
    }
}
