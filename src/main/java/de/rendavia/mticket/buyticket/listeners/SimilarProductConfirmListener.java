package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

import de.rendavia.mticket.model.checkout2.CartItem;

/**
 * The user buys although a similar ticket was bought before: the product is sent again with the
 * similar purchase confirmed.
 */
final class SimilarProductConfirmListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;
    private final int requestType;

    SimilarProductConfirmListener(final ProductFragment fragment, final int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final CartItem cartItem = fragment.buildCartProduct(false);
        if (cartItem != null) {
            cartItem.setSimilarPurchaseConfirmed(true);
        }
        fragment.validateProduct(cartItem, requestType);
    }
}
