/*
 * Keeps one CartData for the screen and persists it across the fragment lifecycle: onAttach
 * restores it as JSON from the CART_CONTEXT preference or starts with an empty cart, and onStop
 * writes it back. While attached, the fragment listens for session changes, and a logout clears
 * both the in-memory cart and its stored copies. Other code reaches the cart through the CartHost
 * methods, and cart stays null until onAttach assigns it.
 */
package de.rendavia.mticket.fragment.cart;

import android.content.Context;
import android.support.v4.app.Fragment;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.sharedprefs.OnSessionChangedListener;

/**
 * <h1>A fragment that holds and persists the cart</h1>
 */
public class CartFragment extends Fragment implements CartHost, OnSessionChangedListener {

    private static final String LOG_TAG = "c";

    private CartData cart;

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {
        clearCart();
    }

    @Override
    public void onStop() {
        // Writing uses a fresh GsonBuilder with complex map key serialization, while onAttach
        // reads through GsonProvider's instance, so both must agree on the JSON shape for the cart
        // to survive a restart.
        final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        final String cartJson = gson.toJson(cart);
        MobileShopPrefs.putString(getContext(), MobileShopPrefKey.CART_CONTEXT, cartJson);
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (MobileShopPrefs.contains(getContext(), MobileShopPrefKey.CART_CONTEXT)) {
            final String cartJson = MobileShopPrefs.getString(getContext(),
                    MobileShopPrefKey.CART_CONTEXT, null);
            try {
                cart = GsonProvider.getGson().fromJson(cartJson, CartData.class);
            } catch (JsonSyntaxException exc) {
                // the serialized form may have changed with an app update -> start with an empty cart
                LogCat.e(LOG_TAG, "onAttach: read CartContext from Prefs failed after update. Exception: " + exc.toString());
                cart = new CartData();
            }
        } else {
            cart = new CartData();
        }
        getActivity();
        MobileShopSession.addSessionListener(this);
    }

    @Override
    public void onDetach() {
        getActivity();
        MobileShopSession.removeSessionListener(this);
        super.onDetach();
    }

    @Override
    public final CartData getCart() {
        return this.cart;
    }

    @Override
    public final void clearCart() {
        // CartData.clear resets the request, response, payment and auth type but keeps the
        // accepted-login flag. The preference removals below stop a later onAttach from restoring
        // the old cart.
        this.cart.clear();
        // also delete persisted cart context instance and date of last cart-change
        MobileShopPrefs.remove(getContext(), MobileShopPrefKey.CART_CONTEXT);
        MobileShopPrefs.remove(getContext(), MobileShopPrefKey.CART_LAST_CHANGE_DATE);
    }

    @Override
    public final Fragment asFragment() {
        return this;
    }
}
