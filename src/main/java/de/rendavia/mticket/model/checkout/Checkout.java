package de.rendavia.mticket.model.checkout;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.model.checkout2.Cart;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.checkout2.CartVoucher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Request body state for a checkout. Layout values are sorted into payment_method,
 * customer_consent and customer maps by their request block.
 */
public class Checkout implements Parcelable {

    public static final String TAG = "a";

    private BigDecimal total_price;
    private Map<String, CartItem> products = new HashMap<>();
    private Map<String, String> payment_method = new HashMap<>();
    private Map<String, String> customer_consent = new HashMap<>();
    private Map<String, String> customer = new HashMap<>();
    private List<CartVoucher> vouchers = new ArrayList<>();
    private String transaction_key;
    /**
     * timestamp, when the buy process has started
     */
    private long mBuyStarted;

    public Checkout() {
    }

    /**
     * Mirrors writeToParcel field for field. mBuyStarted is not parcelled, so it is 0 after
     * recreation from a parcel.
     */
    public Checkout(Parcel in) {
        this.transaction_key = in.readString();
        this.total_price = (BigDecimal) in.readSerializable();
        this.products = new HashMap<>();
        in.readMap(products, CartItem.class.getClassLoader());
        this.payment_method = new HashMap<>();
        in.readMap(payment_method, String.class.getClassLoader());
        this.customer_consent = new HashMap<>();
        in.readMap(customer_consent, String.class.getClassLoader());
        this.customer = new HashMap<>();
        in.readMap(customer, String.class.getClassLoader());
        this.vouchers = new ArrayList<>();
        in.readList(vouchers, CartVoucher.class.getClassLoader());
    }

    /**
     * A null cart leaves everything unchanged. Otherwise products are fully replaced and keyed by
     * item id, so items sharing an id keep only the last one.
     */
    public final void applyOrder(@Nullable Cart cart) {
        if (cart != null) {
            List<CartItem> cartItems = cart.getProducts();
            products.clear();
            for (CartItem item : cartItems) {
                products.put(item.getId(), item);
            }
            vouchers = cart.getVouchers();
        }
    }

    /**
     * @param transactionKey the current transaction key
     */
    public final void setTransactionKey(String transactionKey) {
        this.transaction_key = transactionKey;
    }

    /**
     * @return the total price of all products in a checkout
     */
    @Nullable
    public final BigDecimal getTotalPrice() {
        return total_price;
    }

    /**
     * @param total_price the total price of all products in a checkout
     */
    public final void setTotalPrice(BigDecimal total_price) {
        this.total_price = total_price;
    }

    /**
     * @return a {@link Map} of all product ids and their related {@link CartItem}
     */
    @Nullable
    public final Map<String, CartItem> getProducts() {
        return products;
    }

    /**
     * @return a {@link List} of all {@link CartItem} in a checkout
     */
    public final List<CartItem> getProductList() {
        // Returns a new list, so changes to it do not touch the map. Order follows the HashMap,
        // not the cart.
        return new ArrayList<>(products.values());
    }

    /**
     * Set a single payment method
     *
     * @param key   name of the payment method
     * @param value value of the payment method
     */
    public final void putPaymentMethod(String key, String value) {
        if (null == this.payment_method) {
            this.payment_method = new HashMap<>();
        }
        this.payment_method.put(key, value);
    }

    /**
     * Merge all given payment methods into the existing payment methods
     *
     * @param payment_method {@link Map} of the payment method
     */
    public final void putAllPaymentMethods(Map<String, String> payment_method) {
        // Keys already present are overwritten by the given values.
        this.payment_method.putAll(payment_method);
    }

    /**
     * @return {@link Map} all payment methods
     */
    @Nullable
    public final Map<String, String> getPaymentMethod() {
        return payment_method;
    }

    /**
     * @return {@link Uri} of the done_url right from payment_method
     */
    public final Uri getDoneUri() {
        // Returns null when payment_method has no done_url entry.
        String doneUrlPaymentMethod = payment_method.get("done_url");
        if (doneUrlPaymentMethod != null) {
            return Uri.parse(doneUrlPaymentMethod);
        }
        return null;
    }

    /**
     * @return true if this cart has any vouchers
     */
    public final boolean hasVouchers() {
        return !ListUtils.isEmpty(vouchers);
    }

    /**
     * @return a {@link List} of added vouchers
     */
    public final List<CartVoucher> getVouchers() {
        return vouchers;
    }

    /**
     * @param fields for the list of fields from the transaction layout
     * @param values for the list of values from the transaction view components (cart view)
     */
    public final void addLayoutFieldsAndValues(List<LayoutField> fields, List<String> values) {
        // iterate over the provided fields of the cart layout
        if (fields == null) {
            throw new IllegalArgumentException("fields or values are null");
        }
        // Values pair with fields by index, so both lists must have the same length.
        if (fields.size() != values.size()) {
            throw new IllegalArgumentException("fields (size=" + fields.size() + ") and values (size=" + values.size() + ") have a different size");
        }

        for (int i = 0; i < fields.size(); i++) {
            final LayoutField field = fields.get(i);

            // check the request block in which the field has to be placed in the checkout
            if ("payment_method".equals(field.getRequestBlock())) {
                // The field name is the key, so a repeated name overwrites the earlier value in
                // that block.
                payment_method.put(field.getName(), values.get(i));
            } else if ("customer_consent".equals(field.getRequestBlock())) {
                customer_consent.put(field.getName(), values.get(i));
            } else if ("customer".equals(field.getRequestBlock())) {
                customer.put(field.getName(), values.get(i));
            } else {
                // Fields of any other request block are logged and dropped, not stored.
                LogCat.w(TAG, "addLayoutFieldsAndValues: " +
                        "field name=" + field.getName() +
                        " request_block" + field.getRequestBlock() +
                        " could not be added");
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeString(this.transaction_key);
        dest.writeSerializable(this.total_price);
        dest.writeMap(this.products);
        dest.writeMap(this.payment_method);
        dest.writeMap(this.customer_consent);
        dest.writeMap(this.customer);
        dest.writeList(this.vouchers);
    }

    public static final Creator<Checkout> CREATOR = new Creator<Checkout>() {
        @Override
        public Checkout createFromParcel(Parcel in) {
            return new Checkout(in);
        }

        @Override
        public Checkout[] newArray(int size) {
            return new Checkout[size];
        }
    };

    public final void markBuyStarted() {
        // Wall-clock milliseconds. 0 means the buy has not been marked as started.
        mBuyStarted = System.currentTimeMillis();
    }

    public final long getBuyStarted() {
        return mBuyStarted;
    }

    /**
     * Removes all unavailable products from the list.
     * @return the number of removed products.
     */
    public final int removeUnavailableProducts() {
        int removed = 0;
        // Removing through the iterator of the values view deletes the map entry safely. Calling
        // products.remove inside this loop would throw ConcurrentModificationException.
        Iterator<CartItem> iterator = products.values().iterator();
        while (iterator.hasNext()) {
            CartItem item = iterator.next();
            if (!item.isAvailable()) {
                iterator.remove();
                removed++;
            }
        }
        return removed;
    }
}
