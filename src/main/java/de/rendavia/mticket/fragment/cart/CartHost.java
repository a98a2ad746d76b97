package de.rendavia.mticket.fragment.cart;

import android.support.v4.app.Fragment;

/**
 * <h1>Host of a {@link CartData} instance and it's {@link Fragment}</h1>
 */
public interface CartHost {

    /**
     * @return The host's {@link CartData} instance
     */
    CartData getCart();

    /**
     * @return The host fragment as a {@link Fragment}. Simply returns {@code this} in the
     * implementing {@link Fragment}
     */
    Fragment asFragment();

    /**
     * Delete all data of the cart
     */
    void clearCart();
}
