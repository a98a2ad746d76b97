/*
 * Dialog button handler that restarts validation of one cart product. It clears the state of the
 * fragment's item, found by the fragment's guid, in the held cart price response. It then builds a
 * fresh cart product without price or state and validates it again at the cart index captured at
 * construction.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

import de.rendavia.mticket.model.checkout2.CartItem;

final class CartProductClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    private final int cartTicketIndex;

    CartProductClickListener(final ProductFragment fragment, final int cartTicketIndex) {
        this.fragment = fragment;
        this.cartTicketIndex = cartTicketIndex;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // reset the item and rebuild the cart product
        fragment.tempCartPriceResponse.getCart().getItem(fragment.guid).resetState();
        // tempCartPriceResponse is dereferenced without a check just above, so this handler must
        // only be reachable while a cart price response is held.
        final CartItem newCartProduct = fragment.buildCartProduct(false);
        // Price and state are cleared so validateProduct starts from a blank item rather than from
        // the previous price.
        newCartProduct.clearPrice();
        newCartProduct.reset();
        fragment.validateProduct(newCartProduct, cartTicketIndex);
    }
}
