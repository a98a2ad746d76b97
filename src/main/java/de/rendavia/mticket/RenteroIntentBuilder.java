/*
 * Collects launch options for RenteroActivity into one Bundle through chained calls, then puts
 * that bundle under a single data extra of an intent aimed at RenteroActivity. Most show methods
 * store their inputs and then set the action key, which names the screen to open. A later show
 * call replaces the action but keeps keys that earlier calls wrote. takeBundle and ensureBundle
 * together let the builder keep changing after a bundle is handed out, without altering that
 * bundle.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.fragment.receipt.ReceiptFragment;
import de.rendavia.mticket.fragment.ticketlist.TicketTab;
import de.rendavia.mticket.model.cart.CartItem;

/**
 * Builder object that helps you to create an Intent for launching the Rentero portal activity.
 */
public class RenteroIntentBuilder {

    /**
     * Created on the first write; it stays null if no option is ever set.
     */
    private Bundle bundle = null;
    /**
     * Set by takeBundle; true means the current bundle was handed out and must be copied before
     * the next write.
     */
    private boolean bundleShared = false;

    private Bundle ensureBundle() {
        if (bundle == null) {
            bundle = new Bundle();

        } else if (bundleShared) {
            // Copy on write: the bundle already handed out keeps its contents while the builder
            // goes on with a fresh copy, for example when another show call follows createIntent.
            bundle = new Bundle(bundle);
            bundleShared = false;
        }

        return bundle;
    }

    public RenteroIntentBuilder setAction(RenteroScreen screen) {
        // A null screen removes the action key instead of storing null.
        if (screen != null) {
            ensureBundle().putSerializable("de.rendavia.mticket.RenteroLibrary.ACTION", screen);
        } else {
            ensureBundle().remove("de.rendavia.mticket.RenteroLibrary.ACTION");
        }
        return this;
    }

    public RenteroIntentBuilder setTabEnterAction(RenteroScreen screen) {
        if (screen != null) {
            ensureBundle().putSerializable("de.rendavia.mticket.RenteroLibrary.TAB_ENTER_ACTION", screen);
        } else {
            ensureBundle().remove("de.rendavia.mticket.RenteroLibrary.TAB_ENTER_ACTION");
        }
        return this;
    }

    public RenteroIntentBuilder showProductList() {
        return setAction(RenteroScreen.SHOW_PRODCUT_LIST_SCREEN);
    }

    public RenteroIntentBuilder showProduct(TicketProduct product) {
        putProduct(product);
        // Product screens opened this way get the origin value timetable; showProductForItem and
        // showProductWithOrigin store the caller's value under the same key.
        ensureBundle().putString("origin", "timetable");
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder showRelationProduct(de.rendavia.mticket.model.cart.TmsReference reference) {
        putRelationProduct(reference);
        ensureBundle().putString("origin", "timetable");
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder putProduct(TicketProduct product) {
        ensureBundle().putParcelable("de.rendavia.mticket.RenteroLibrary.PRODUCT", product);
        return this;
    }

    public RenteroIntentBuilder putRelationProduct(de.rendavia.mticket.model.cart.TmsReference reference) {
        ensureBundle().putParcelable("de.rendavia.mticket.RenteroLibrary.RELATION_PRODUCT", reference);
        return this;
    }

    public RenteroIntentBuilder showTicketList(TicketTab tab) {
        putTicketListTab(tab);
        return setAction(RenteroScreen.SHOW_TICKET_LIST_SCREEN);
    }

    private RenteroIntentBuilder putTicketListTab(TicketTab tab) {
        // tab must not be null, because its getValue is called; the bundle stores that int value.
        ensureBundle().putInt("de.rendavia.mticket.RenteroLibrary.TICKETLIST_TAB", tab.getValue());
        return this;
    }

    public RenteroIntentBuilder showProductForItem(de.rendavia.mticket.model.checkout2.CartItem cartItem, String bundleCallback) {
        ensureBundle().putParcelable(ProductFragment.CART_PRODUCT_EXTRA, cartItem);
        ensureBundle().putString("origin", bundleCallback);
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder showProductWithOrigin(CartItem item, String orderId,
                                                       String bundleCallback) {
        ensureBundle().putString("product_identifier", item.getLabel());
        ensureBundle().putString(ProductFragment.GUID_EXTRA, orderId);
        ensureBundle().putString("origin", bundleCallback);
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder showProductById(CartItem item, String callbackId) {
        ensureBundle().putString("product_identifier", item.getLabel());
        // The callback id is stored as a string under the cart product key, which
        // showProductForItem fills with a parcelable; whichever write comes last holds the key.
        ensureBundle().putString(ProductFragment.CART_PRODUCT_EXTRA, callbackId);
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder showProductByNumber(long productNumber, String callbackId) {
        ensureBundle().putLong(ProductFragment.FAVOURITE_ID_EXTRA, productNumber);
        ensureBundle().putString(ProductFragment.CART_PRODUCT_EXTRA, callbackId);
        return setAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
    }

    public RenteroIntentBuilder showInfo() {
        return setAction(RenteroScreen.SHOW_INFO_SCREEN);
    }

    public RenteroIntentBuilder showLogin() {
        return setAction(RenteroScreen.SHOW_LOGIN_SCREEN);
    }

    public RenteroIntentBuilder showDashboard() {
        return setAction(RenteroScreen.SHOW_DASHBOARD);
    }

    public RenteroIntentBuilder showRequestReceipt(String purchaseId) {
        ensureBundle().putString(ReceiptFragment.PURCHASE_ID_KEY, purchaseId);
        return setAction(RenteroScreen.SHOW_REQUEST_RECEIPT);
    }

    public Bundle takeBundle() {
        // Returns the live bundle, not a copy, and marks it shared so that the next builder write
        // copies it first; a null bundle is returned and marks nothing.
        bundleShared = (bundle != null);
        return bundle;
    }

    /**
     * Creates an Intent with the parameters that have been set using the
     * builder methods.
     *
     * @return Intent object which can be used to launch the RenteroActivity.
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, RenteroActivity.class);
        Bundle bundle = takeBundle();
        // With no options set, the intent carries no data extra at all.
        if (bundle != null)
            intent.putExtra("de.rendavia.mticket.RenteroLibrary.DATA", bundle);
        return intent;
    }

    public void start(Context context) {
        context.startActivity(createIntent(context));
    }
}
