/*
 * Wraps the cart being bought, together with the transaction key and cart hash that are carried
 * between checkout requests. The default constructor starts with an empty Cart, and getBasket and
 * getCartItems return that same cart object. equals and hashCode compare only the cart and the
 * transaction key, leaving the cart hash out. The order is Parcelable and Cloneable, and
 * removeUnfinishedProducts edits the wrapped cart's product list in place.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public class Order implements Parcelable, Cloneable {
    public final static String TAG = Order.class.getSimpleName();

    private Cart cart;

    private String transaction_key = null;

    /** Cart hash of the last price answer for this cart, see Checkout.getCartHash(). */
    private String cart_hash = null;

    public String getCartHash() {
        return cart_hash;
    }

    public void setCartHash(String cartHash) {
        cart_hash = cartHash;
    }

    public Order() {
        this(new Cart());
    }

    public Order(Cart cart) {
        this.cart = cart;
    }

    public String getTransactionKey() {
        return transaction_key;
    }

    public void setTransactionKey(String transaction_key){
        this.transaction_key = transaction_key;
    }

    public Cart getCart() {
        return cart;
    }

    public Cart getBasket() {
        return getCart();
    }

    public Cart getCartItems() {
        return getCart();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: key, then cart, then hash.
        dest.writeString(this.transaction_key);
        dest.writeParcelable(this.cart, flags);
        dest.writeString(this.cart_hash);
    }

    protected Order(Parcel in) {
        this.transaction_key = in.readString();
        this.cart = in.readParcelable(Cart.class.getClassLoader());
        this.cart_hash = in.readString();
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        final int c = (cart == null) ? 0 : cart.hashCode();
        final int t = (transaction_key == null) ? 0 : transaction_key.hashCode();

        // With a null cart and a null key this gives 31 * (31 + 0) + 0 = 961. cart_hash takes no
        // part, so orders that differ only in hash get the same value.
        return prime * (prime + c) + t;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final Order other = (Order) obj;
        if (cart == null) {
            if (other.cart != null) {
                return false;
            }
        } else if (!cart.equals(other.cart)) {
            return false;
        }

        if (transaction_key == null) {
            if (other.transaction_key != null) {
                return false;
            }
        } else if (!transaction_key.equals(other.transaction_key)) {
            return false;
        }

        return true;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the same Cart instance, and
        // product changes show in both orders.
        return super.clone();
    }

    /**
     * Removes all products that have not yet been completed from the order.
     * Returns the number of removed products.
     *
     * @return Number of the removed products.
     */
    public int removeUnfinishedProducts() {
        int res = 0;
        // getProducts returns the cart's own list, so removing through this iterator shrinks the
        // cart itself. Three items with one finished leave one item and return 2.
        for (Iterator<CartItem> iterator = cart.getProducts().iterator(); iterator.hasNext(); ) {
            CartItem cartProduct = iterator.next();
            if (!cartProduct.isFinished()) {
                iterator.remove();
                res++;
            }
        }
        return res;
    }
}
