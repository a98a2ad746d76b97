/*
 * Click handler for the product-choice dialog: it maps the tapped row to a voucher product and
 * starts the buy flow for it.
 */
package de.rendavia.mticket.buyticket.voucher;

import de.rendavia.mticket.model.cart.CartItem;
import android.content.DialogInterface;


import java.util.List;

final class ProductChoiceListener implements DialogInterface.OnClickListener {
    final ProductVoucherFragment fragment;

    /**
     * Holds checkout2 CartItem entries in the same order as the dialog rows, so a row index
     * selects the matching entry.
     */
    final List products;

    ProductChoiceListener(ProductVoucherFragment fragment, List products) {
        this.fragment = fragment;
        this.products = products;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The checkout2 item is unwrapped to its product identifier, which is of the model.cart
        // CartItem type that startBuyTicket takes.
        CartItem cartProduct = ((de.rendavia.mticket.model.checkout2.CartItem) products.get(which)).getProductIdentifier();
        fragment.startBuyTicket(cartProduct);
        dialog.dismiss();
    }
}
