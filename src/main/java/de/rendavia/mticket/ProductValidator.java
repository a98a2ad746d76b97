/*
 * Checks whether a cached ticket preset can still be bought. The constructor loads the preset by
 * id, looks up its main product and checks the sub product choices recursively. isValid,
 * getProduct and getTicket then report what the constructor found, and nothing here recomputes
 * them.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.model.checkout2.CartItem;
import android.content.Context;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartLine;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.productdb.ProductPresetDao;

import java.util.Iterator;
import java.util.Map;

public final class ProductValidator {

    private static final String TAG = ProductMatcher.class.getSimpleName();

    private final Context context;
    private final ProductDao repository;
    private final ProductPresetDao ticketCache;

    private boolean valid = false;
    private BaseProduct product;
    private CartLine ticket;

    public ProductValidator(Context context, String ticketId) {
        this.context = context;
        this.repository = new ProductDao(this.context, DatabaseProvider.getInstance(this.context));
        this.ticketCache = new ProductPresetDao(this.context, DatabaseProvider.getInstance(this.context));

        if (ticketId != null && ticketId != null) {
            this.ticket = ticketCache.findByIdentifier(ticketId);
            if (this.ticket != null) {
                // The main product is found by the item of the preset's cart product; a missing
                // product makes the check below return false.
                this.product = this.repository.findProduct(this.ticket.getCartProduct().getItem());
                this.valid = this.matchesSubProducts(this.product, this.ticket.getCartProduct().getSubProducts());
            }
        }
    }

    private boolean matchesSubProducts(BaseProduct product, JsonObject identifiers) {
        // Fails for a missing or unpurchasable product; a null or empty identifier object then
        // passes, since only its entries are checked.
        if (product != null && isPurchasable(product)) {
            if (identifiers != null) {
                for (Map.Entry<String, JsonElement> entry : identifiers.entrySet()) {
                    // The entry key must name a layout field of the product; field stays null when
                    // no element has that name, and the check below then fails.
                    LayoutField field = null;

                    if (product != null) {
                        Iterator<LayoutField> elementIterator = product.getAllElements().iterator();

                        while (elementIterator.hasNext()) {
                            LayoutField element = elementIterator.next();
                            if (element.getName().equals(entry.getKey())) {
                                field = element;
                                break;
                            }
                        }
                    }

                    // Each entry value is parsed as a CartItem, whose item identifies the
                    // chosen sub product.
                    CartItem cartProduct = GsonProvider.getGson().fromJson(entry.getValue(), CartItem.class);

                    if (field == null || !field.getSubproducts().contains(cartProduct.getItem())) {
                        LogCat.w(TAG, "matchProduct SubProductId " + cartProduct.getItem() + " not found in field " + entry.getKey());
                        return false;
                    }

                    BaseProduct subProduct = this.repository.findProduct(cartProduct.getItem());

                    // The sub product must itself pass the purchasability check, even when the
                    // field lists it.
                    if (!isPurchasable(subProduct)) {
                        LogCat.w(TAG, "matchProduct SubProductId " + cartProduct.getItem() + " is not purchasable via timetable");
                        return false;
                    }

                    // Nested choices are checked the same way against the sub product, so a failed
                    // choice at any depth fails the whole ticket.
                    if (cartProduct.getSubProducts() != null && !matchesSubProducts(subProduct, cartProduct.getSubProducts())) {
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    private static boolean isPurchasable(BaseProduct product) {
        if (product == null) {
            return false;
        }
        // True when the product is not marked unsaleable and is either purchasable via timetable
        // or not visible.
        boolean unsaleable = (!product.isUnsaleable() && (product.isPurchasableViaTimetable() ||
                !product.isVisible()));

        // The sale window applies only when both dates are set, and it includes both ends, checked
        // against server time. With from 1000 and to 2000, now 2000 passes and 2001 fails.
        if (product.getSaleDateFrom() != null && product.getSaleDateTo() != null) {
            long now = SyncState.getServerTimeMillis();
            return unsaleable && product.getSaleDateFrom().getTime() <= now &&
                    now <= product.getSaleDateTo().getTime();
        } else {
            return unsaleable;
        }
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final BaseProduct getProduct() {
        return this.product;
    }

    public final CartLine getTicket() {
        return this.ticket;
    }
}
