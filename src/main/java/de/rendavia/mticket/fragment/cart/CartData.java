package de.rendavia.mticket.fragment.cart;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;

import java.util.List;

/**
 * Holds all information about the status of a cart.
 */
public class CartData implements Parcelable {
    private static final String LOG_TAG = "a";

    private Order mCartPriceRequestBody;
    private Checkout mCartPriceResponse;

    private PaymentMethod mPayment;
    private boolean mAcceptedLogin;
    private MobileShopAuthType mAuthType;

    public CartData() {
    }

    /*
     * Get the current request body for the price calculation api call
     * @return Order
     */
    public Order getCartPriceRequestBody() {
        // Created lazily, so this never returns null. After clear(), the next call returns a fresh
        // empty Order.
        if (mCartPriceRequestBody == null) {
            mCartPriceRequestBody = new Order();
        }
        return mCartPriceRequestBody;
    }

    public void setCartPriceRequestBody(Order cartPriceRequestBody) {
        this.mCartPriceRequestBody = cartPriceRequestBody;
    }

    /*
     * Get the current response of the shopping cart price calculation
     * @return Checkout
     */
    public Checkout getCartPriceResponse() {
        return mCartPriceResponse;
    }

    /**
     * The response is stored first, because refreshSelectedPayment looks the selected payment up
     * in it.
     */
    public void setCartPriceResponse(Checkout cartPriceResponse, Context mContext) {
        this.mCartPriceResponse = cartPriceResponse;
        refreshSelectedPayment();

        // A cart with products or items stamps the server time as the last change; an empty cart
        // removes the stamp. A null response or cart leaves it unchanged.
        if (cartPriceResponse != null && cartPriceResponse.getCart() != null) {
            if (cartPriceResponse.getCart().hasProducts() || cartPriceResponse.getCart().hasItems()) {
                MobileShopPrefs.putLong(mContext,
                        MobileShopPrefKey.CART_LAST_CHANGE_DATE, SyncState.getServerTimeMillis());
            } else {
                MobileShopPrefs.remove(mContext,
                        MobileShopPrefKey.CART_LAST_CHANGE_DATE);
            }
        }
    }

    public boolean hasItems() {
        // Looks only at the response's payment method list. It is false when there is no response
        // or the list is null or empty.
        return mCartPriceResponse != null
                && mCartPriceResponse.getPaymentMethods() != null
                && mCartPriceResponse.getPaymentMethods().size() > 0;
    }

    /**
     * Replaces the payment methods of the current price response, if there is one,
     * and refreshes the selected payment.
     *
     * @param cartItems The new list of payment methods.
     */
    public void setCartItems(List<PaymentMethod> cartItems) {
        // Without a price response the call is ignored, and the selected payment is kept as it is.
        if (mCartPriceResponse == null) {
            return;
        }

        mCartPriceResponse.setPaymentMethods(cartItems);
        refreshSelectedPayment();
    }

    /**
     * Refreshes the currently selected payment method by ensuring it's synchronized with the latest
     * payment methods available in the shopping cart.
     *
     * This method attempts to update/replace the existing payment method with a matching
     * one from the cart response. If no matching payment method is found, the selected payment
     * method will be set to {@code null}.
     */
    private void refreshSelectedPayment() {
        // Swaps the selected payment for the instance with the same id in the current response, or
        // null if that id is gone. Nothing happens when no payment is selected.
        if (mPayment != null) {
            setPayment(findPaymentById(mPayment.getId()));
        }
    }

    /**
     * Searches for a payment method in the current checkout response's payment methods list
     * that matches the given unique identifier.
     *
     * @param id The unique identifier of the payment method to find.
     * @return The matching PaymentMethod object if found;
     * otherwise, {@code null}.
     */
    private PaymentMethod findPaymentById(String id) {
        if (mCartPriceResponse == null) {
            return null;
        }

        if (mCartPriceResponse.getPaymentMethods() == null) {
            return null;
        }

        // The first method whose id equals the given id wins.
        for (PaymentMethod mPayment : mCartPriceResponse.getPaymentMethods()) {
            if (mPayment.getId().equals(id)) {
                return mPayment;
            }
        }

        return null;
    }


    /*
     * Get the selected payment.
     * @return The selected payment.
     */
    public PaymentMethod getPayment() {
        return mPayment;
    }

    /*
     * Set the selected Payment.
     */
    public void setPayment(PaymentMethod payment) {
        this.mPayment = payment;
    }

    /*
     * Get the selected type of authentication.
     */
    public MobileShopAuthType getAuthType() {
        return mAuthType;
    }

    /*
     * Set the selected type of authentication
     */
    public void setAuthType(MobileShopAuthType authType) {
        this.mAuthType = authType;
    }

    /*
     * Get the status of login.
     * @return A flag indicating if the login was accepted
     */
    public boolean isAcceptedLogin() {
        return mAcceptedLogin;
    }

    /*
     * Set the status of login.
     * @param acceptedLogin Flag indicating if the login was accepted
     */
    public void setAcceptedLogin(boolean acceptedLogin) {
        this.mAcceptedLogin = acceptedLogin;
    }

    /*
     * Clear the whole cart.
     */
    public void clear() {
        // mAcceptedLogin is left untouched by clear().
        mCartPriceRequestBody = null;
        mCartPriceResponse = null;
        mPayment = null;
        mAuthType = null;
    }

    // Other names under which the screens read the cart's request and answer.

    public Order getOrder() {
        return getCartPriceRequestBody();
    }

    public Order getRequestBody() {
        return getCartPriceRequestBody();
    }

    public Checkout getCheckout() {
        return getCartPriceResponse();
    }

    public Checkout getPriceResponse() {
        return getCartPriceResponse();
    }

    public void setPaymentMethod(PaymentMethod payment) {
        setPayment(payment);
    }

    /**
     * Copy the cart context state into a new instance.
     *
     * @return A copy of the cart context
     */
    public CartData copy() {
        // The three Parcelable fields are copied through one shared Parcel, which is recycled at
        // the end. The auth type is assigned by reference. mAcceptedLogin is not copied, so the
        // copy starts with false.
        CartData copy = new CartData();

        Parcel parcel = Parcel.obtain();

        copy.mCartPriceRequestBody = ParcelableUtils.copyParcelable(parcel, mCartPriceRequestBody,
                Order.class.getClassLoader());
        copy.mCartPriceResponse = ParcelableUtils.copyParcelable(parcel, mCartPriceResponse,
                Checkout.class.getClassLoader());
        copy.mPayment = ParcelableUtils.copyParcelable(parcel, mPayment,
                PaymentMethod.class.getClassLoader());
        copy.mAuthType = this.getAuthType();

        parcel.recycle();

        return copy;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so both must change
     * together. mAcceptedLogin is not parcelled and comes back false.
     */
    public CartData(Parcel p) {
        mCartPriceRequestBody = p.readParcelable(Order.class.getClassLoader());
        mCartPriceResponse = p.readParcelable(Checkout.class.getClassLoader());
        mPayment = p.readParcelable(PaymentMethod.class.getClassLoader());
        mAuthType = (MobileShopAuthType) p.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeParcelable(this.mCartPriceRequestBody, flags);
        dest.writeParcelable(this.mCartPriceResponse, flags);

        dest.writeParcelable(this.mPayment, flags);
        dest.writeSerializable(this.mAuthType);
    }

    /**
     * Android uses this to recreate CartData from a Parcel.
     */
    public static final Creator<CartData> CREATOR = new CartDataCreator();

}
