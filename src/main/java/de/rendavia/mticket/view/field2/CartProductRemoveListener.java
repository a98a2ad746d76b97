/*
 * Removes the owning field's product from the cart once the user confirms the dialog, then tells
 * the host view's listeners.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

import de.rendavia.mticket.model.checkout2.Order;

final class CartProductRemoveListener implements DialogInterface.OnClickListener {
    final CartProductField owner;

    CartProductRemoveListener(final CartProductField owner) {
        this.owner = owner;
    }

    // Callback of the OnClickListener
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Order voucher = this.owner.getCartFragment().getCart().getOrder();
        // The product is found by the field model's name, so the name must match the product's key
        // in the cart.
        voucher.getCart().removeProduct(this.owner.getFieldModel().getName());
        // The host view's listeners are notified after the removal, so they see the cart as it now
        // is.
        owner.getHostView().notifyListeners();
    }
}
