/*
 * Shows one cart product as a summary row. Binding the widget opens the product's detail screen,
 * built from the product data stored in the field content. A long press, when the cart can be
 * changed, asks for confirmation and hands removal to CartProductRemoveListener. That listener
 * reaches the cart through getCartFragment.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.view.View;

import de.rendavia.gson.JsonElement;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

/**
 * Summary field of a cart product; a long click offers to remove the product.
 */
public class CartProductField extends SummaryField {
    private static final String TAG = "t";

    public CartProductField(final LayoutField hostView) {
        super(hostView);
    }

    /**
     * opens the product details of this cart entry
     *
     * @param view
     */
    @Override
    protected final void bindWidget(final FieldView view) {
        // The "identifier" element holds the serialized cart item, and Gson turns it back into a
        // CartItem for the detail fragment.
        final JsonElement link = getFieldModel().getContent().get("identifier");
        final CartItem product = GsonProvider.getGson().fromJson(link, CartItem.class);
        final ProductFragment fragment = new ProductFragment(getCartFragment(), product, getFieldModel().getName());
        startFragment(fragment, ProductFragment.TAG);
    }

    @Override
    public boolean onLongClick(final View v) {
        // The long press is consumed only when the dialog is actually shown. Otherwise the event
        // stays free for other handlers.
        boolean consumed = false;
        // offer to remove the product
        if (BackendManager.getActiveBackend().isCartEditable() && isChangeEnabled()) {
            consumed = true;
            new AlertDialog.Builder(getHostContext()).setTitle(R.string.dialog_cart_remove_product_title)
                    .setMessage(getHostContext().getString(R.string.dialog_cart_remove_product, getFieldModel().getLabel()))
                    .setPositiveButton(R.string.dialog_set, new CartProductRemoveListener(this))
                    .setNegativeButton(R.string.dialog_cancel, null).show();
        }
        return consumed;
    }

    /**
     * This is package-private so that CartProductRemoveListener can reach the cart when the user
     * confirms.
     */
    final CartHost getCartFragment() {
        return ((BaseBuyFragment) getHostView().getBlock().getFragment()).getConFragment();
    }
}
