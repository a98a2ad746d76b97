/*
 * Holds a checkout cart with its currency, total price, validation errors, product items, vouchers
 * and a summary, and lets screens query and edit the item and voucher lists. The product and
 * voucher getters create an empty list on first access, so callers going through getProducts or
 * getVouchers always get a list, while hasProducts, hasVouchers and hasContent read the raw fields
 * and create nothing. Several alias methods near the end forward to the core ones. The cart
 * crosses Android component boundaries as a Parcelable, and its Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.validation.ValidationError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Cart implements Parcelable {
    private final static String TAG = Cart.class.getSimpleName();

    private String currency;

    private BigDecimal total_price;

    private List<ValidationError> errors;

    private List<CartItem> products;

    private List<CartVoucher> vouchers = new ArrayList<>();

    private Summary summary;

    /**
     * Set only by confirmAnonymous and never cleared in this class. Transient keeps it out of Java
     * serialization, but it still travels in the parcel as an int, and equals and hashCode leave
     * it out.
     */
    private transient boolean confirmedAnonymous;

    public Cart() {
    }

    /**
     * Reads total, errors, products, vouchers, summary, flag and currency in the same order
     * writeToParcel writes them; reordering only one side shifts every later read.
     */
    protected Cart(Parcel in) {
        this.total_price = (BigDecimal) in.readSerializable();
        this.errors = ParcelableUtils.readParcelableList(in, ValidationError.class.getClassLoader());
        this.products = ParcelableUtils.readParcelableList(in, CartItem.class.getClassLoader());
        this.vouchers= ParcelableUtils.readParcelableList(in, CartVoucher.class.getClassLoader());
        this.summary = in.readParcelable(Summary.class.getClassLoader());
        this.confirmedAnonymous = in.readInt() != 0;
        this.currency = in.readString();
    }

    public BigDecimal getTotalPrice() {
        return total_price;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean hasErrors() {
        return ListUtils.nullToEmpty(errors).size() > 0;
    }

    public List<ValidationError> getErrors() {
        return ListUtils.nullToEmpty(errors);
    }

    public boolean hasProducts() {
        return products != null && products.size() > 0;
    }

    public List<CartItem> getProducts() {
        // Stores the new empty list, so items added to the returned list go into the cart. equals
        // compares the raw field, so a cart whose list was created here is not equal to an
        // otherwise identical cart whose list is still null.
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    @Nullable
    public CartItem findProduct(String productId) {
        // Linear scan that returns the first item whose product id equals productId. It returns
        // null when nothing matches or the list is empty, and it creates the list as a side
        // effect.
        for (CartItem item : getProducts()) {
            if (item.getProductId().equals(productId)) {
                return item;
            }
        }
        return null;
    }

    public void putProduct(CartItem item) {
        final List<CartItem> items = getProducts();
        // indexOf matches by CartItem.equals, not by product id. An item equal to an existing one
        // replaces it at the same position; any other item is appended.
        int i = items.indexOf(item);
        if (i == -1) {
            items.add(item);
        } else {
            items.set(i, item);
        }
    }

    public void retainProductsById(String productId) {
        // Keeps only items whose product id equals productId, removing through the iterator so the
        // loop does not hit a ConcurrentModificationException. For ids A, B, A and productId A,
        // the list becomes A, A.
        Iterator<CartItem> it = ListUtils.nullToEmpty(products).iterator();
        while (it.hasNext()) {
            final CartItem item = it.next();
            if (!item.getProductId().equals(productId)) {
                it.remove();
            }
        }
    }

    public void removeProduct(String productId) {
        Iterator<CartItem> it = getProducts().iterator();
        while (it.hasNext()) {
            if (it.next().getProductId().equals(productId)) {
                it.remove();
                // Stops after the first match, so if two items share the id only the earlier one
                // is removed.
                break;
            }
        }
    }

    /**
     * Returns true for an empty cart, because no item can fail the check.
     */
    public boolean allProductsReady() {
        for (CartItem item : getProducts()) {
            if (!item.isReady()) {
                return false;
            }
        }

        return true;
    }

    public List<CartVoucher> getVouchers(){
        if(vouchers == null){
            vouchers = new ArrayList<>();
        }
        return vouchers;
    }

    public boolean hasVouchers(){
        return vouchers != null && vouchers.size() > 0;
    }

    public void setVouchers(List<CartVoucher> vouchers){
        this.vouchers = vouchers;
    }

    public void addVouchers(List<CartVoucher> vouchers){
        getVouchers().addAll(vouchers);
    }

    public void removeVoucher(String code) {
        Iterator<CartVoucher> it = getVouchers().iterator();
        while(it.hasNext()){
            CartVoucher voucher = it.next();
            // Compares codes ignoring case and keeps going after a hit, so every matching voucher
            // is removed, for example both SAVE10 and save10.
            if(voucher.getCode().equalsIgnoreCase(code)) {
                it.remove();
            }
        }

    }

    public void clearVouchers() {
        // Empties the existing list object in place instead of replacing it, so a caller holding
        // the list from getVouchers sees it cleared.
        Iterator<CartVoucher> it = getVouchers().iterator();
        while(it.hasNext()){
            it.next();
            it.remove();
        }
    }


    public Summary getSummary() {
        return summary;
    }

    public boolean isConfirmedAnonymous() {
        return confirmedAnonymous;
    }

    public void confirmAnonymous() {
        this.confirmedAnonymous = true;
    }

    // Other names under which the screens read the cart.

    public List<CartItem> getItems() {
        return getProducts();
    }

    public CartItem getItem(String guid) {
        return findProduct(guid);
    }

    public void addProduct(CartItem item) {
        putProduct(item);
    }

    public boolean hasItems() {
        return hasProducts();
    }

    public boolean hasVoucher() {
        return hasVouchers();
    }

    public boolean hasContent() {
        // True when either products or vouchers is non-empty. It reads the raw fields, so it
        // creates neither list.
        return hasProducts() || hasVouchers();
    }

    public boolean isAnonymousConfirmed() {
        return isConfirmedAnonymous();
    }

    public boolean isConfirmed() {
        return isConfirmedAnonymous();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. The boolean is stored as 1 or 0
        // through writeInt and is read back as nonzero.
        dest.writeSerializable(this.total_price);
        ParcelableUtils.writeParcelableCollection(dest, this.errors, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.products, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.vouchers, flags);
        dest.writeParcelable(this.summary, flags);
        dest.writeInt(confirmedAnonymous ? 1 : 0);
        dest.writeString(this.currency);
    }

    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            return new Cart(source);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Cart cart = (Cart) o;

        // Compares every field except confirmedAnonymous and treats two nulls as equal. hashCode
        // combines the same six fields, so equal carts hash alike.
        if (currency != null ? !currency.equals(cart.currency) : cart.currency != null)
            return false;
        if (total_price != null ? !total_price.equals(cart.total_price) : cart.total_price != null)
            return false;
        if (errors != null ? !errors.equals(cart.errors) : cart.errors != null) return false;
        if (products != null ? !products.equals(cart.products) : cart.products != null)
            return false;
        if (vouchers != null ? !vouchers.equals(cart.vouchers) : cart.vouchers != null)
            return false;
        return summary != null ? summary.equals(cart.summary) : cart.summary == null;

    }

    @Override
    public int hashCode() {
        int result = currency != null ? currency.hashCode() : 0;
        result = 31 * result + (total_price != null ? total_price.hashCode() : 0);
        result = 31 * result + (errors != null ? errors.hashCode() : 0);
        result = 31 * result + (products != null ? products.hashCode() : 0);
        result = 31 * result + (vouchers != null ? vouchers.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Cart{" +
                "total_price=" + total_price +
                ", errors=" + errors +
                ", products=" + products +
                ", vouchers=" + vouchers +
                ", summary=" + summary +
                ", confirmedAnonymous=" + confirmedAnonymous +
                ", currency=" + currency +
                '}';
    }
}
