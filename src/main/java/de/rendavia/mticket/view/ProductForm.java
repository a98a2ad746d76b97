package de.rendavia.mticket.view;

import android.content.Context;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.ticket2.Filter;
import de.rendavia.mticket.model.ticket2.Listener;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.SubproductField;

import java.util.Collection;
import java.util.List;

/**
 * A simple subclass of {@link FieldContainer} adding support for {@link CartItem} identification.
 */
public class ProductForm extends FieldContainer {

    private static final String TAG = "o";

    private CartItem product;
    private boolean subproductsWrapped = false;

    /**
     * Generic Constructor, creates a new FieldContainer and takes a list of {@link LayoutBlock}
     * objects.
     * <p>
     * Does not apply previous values, call {@link #fillFields(JsonObject)} if that is desired.
     *
     * @param context
     *         Our Android context
     * @param product
     *         The identifier of the product these fields refer to
     * @param blocks
     *         List of LayoutBlock objects that contain all fields
     * @param listener
     *         The {@link ActionListener} that is informed when any field changes, may be {@code null}.
     */
    public ProductForm(final Context context, final List<LayoutBlock> blocks,
            final CartItem product, final ActionListener listener) {
        // The listener is not passed to super; it is applied only after the zones and filter
        // wiring below.
        super(context, blocks, null);

        this.product = product;

        for (String key : getSubproductMap().keySet()) {
            FormField viewType = getSubproductMap().get(key).getViewType();
            // Only the first SubproductField in map order gets the zones field, and only if a
            // "zones" field exists. The zones view type must implement ValueListener, or the cast
            // throws.
            if (viewType instanceof SubproductField && getFieldMap().containsKey("zones")) {
                // pass the zones field to the first subproduct
                LayoutField zonesField = getFieldMap().get("zones");
                ((SubproductField) viewType).setListener((ValueListener) zonesField.getViewType());

                break;
            }
        }

        List<Listener> fieldCallbacks = collectTypeAFields();
        List<Filter> filterCallbacks = collectTypeBFields();
        // Every filter is tested against every listener: 3 filters and 4 listeners give 12 calls.
        for (Filter filter : filterCallbacks) {
            for (Listener field : fieldCallbacks) {
                filter.test(field);
            }
        }

        if (listener != null) {
            applyFieldUpdate(listener);
        }
        // Runs last, once the listeners are attached.
        notifyShown();
    }

    /**
     * Overloaded Constructor, creates a new FieldContainer and reuses the given list of {@link LayoutField} objects.
     *
     * @param context
     *         Our Android context
     * @param product
     *         The identifier of the product these fields refer to
     * @param fields
     *         List of LayoutField object, presumably (some of) already embedded in some UI
     * @param listeners
     *         The set of {@link ActionListener} objects that is informed when any field changes, may be
     *         {@code null}.
     */
    public ProductForm(final Context context, final List<LayoutField> fields,
            final CartItem product, final Collection<ActionListener> listeners) {
        // Reuses the given fields, which may already sit in another UI; no blocks are built.
        super(context, null, fields);

        this.product = product;

        if (listeners != null) {
            for (ActionListener listener : listeners) {
                applyFieldUpdate(listener);
            }
        }
        notifyShown();
    }

    @Override
    public final boolean hasProductScope() {
        return true;
    }

    @Override
    public final CartItem getProductIdentifier() {
        return product;
    }

    @Override
    public final void fillFields(final JsonObject data) {
        // A "subproducts" object is filled in its own pass, then removed so the general pass does
        // not see it again. The finally block puts it back even if the general pass throws. A
        // value that is not an object is only logged and stays in data for the general pass.
        final JsonElement items = data.get("subproducts");
        JsonElement removedItems = null;
        try {
            if (items != null) {
                if (items.isJsonObject()) {
                    this.subproductsWrapped = true;
                    final JsonObject pseudoData = new JsonObject();
                    pseudoData.add("subproducts", items);
                    super.fillFields(pseudoData);
                    // Removed only after the first pass succeeds. If that pass throws, data was
                    // never changed and nothing needs restoring.
                    data.remove("subproducts");
                    removedItems = items;
                } else {
                    LogCat.e(TAG, "expected json object but have " + items);
                }
            }
            super.fillFields(data);
        }
        finally {
            // restore the removed subproducts
            if (removedItems != null) {
                data.add("subproducts", removedItems);
            }
        }
    }

    public final boolean showPendingErrors() {
        return subproductsWrapped;
    }

    @Override
    public final void writeFields(final JsonObject body, final boolean hiddenOnly, boolean includeSpecial) {
        super.writeFields(body, hiddenOnly, includeSpecial);
        // Added after the fields, as the serialized cart item.
        body.add("identifier", GsonProvider.getGson().toJsonTree(product));
    }

    @Override
    public final Product buildFieldData(boolean requestInput) {
        Product product = super.buildFieldData(requestInput);

        // Any failure to resolve the name, including an unknown product, is logged, and the
        // product is returned without a name.
        try {
            ProductDao productDao = new ProductDao(context, DatabaseProvider.getInstance(context));
            String productName = productDao.findProduct(this.product).getTicketName();
            product.setProductName(productName);
        }
        catch (Exception e) {
            LogCat.e(TAG, "buildSummaryResult: error resolving product name: " + e);
        }

        return product;
    }
}
