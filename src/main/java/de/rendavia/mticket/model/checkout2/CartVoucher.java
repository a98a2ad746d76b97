/*
 * Carries a voucher code the customer entered, along with the shop's answer: whether the voucher
 * is active and which cart lines it grants. As a Parcelable it writes the code, the active flag as
 * one byte, and the product list through ParcelableUtils. The Parcel constructor reads them back
 * in that same order.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ParcelableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A voucher code in the cart; the shop answers with the products it grants and whether it is
 * active.
 */
public class CartVoucher implements Parcelable {

    private String code;
    private boolean active;
    /**
     * getProducts never returns null. When this field is null it hands out a new empty list that
     * is not stored, so adding to that list changes nothing.
     */
    private List<CartItem> products = new ArrayList<>();

    public CartVoucher(String code) {
        this.code = code;
    }

    protected CartVoucher(Parcel in) {
        code = in.readString();
        // The flag travels as one byte: 1 means active, 0 means not active.
        active = in.readByte() != 0;
        products = ParcelableUtils.readParcelableList(in, CartItem.class.getClassLoader());
    }

    public final String getCode() {
        return code;
    }

    public final boolean isActive() {
        return active;
    }

    public final List<CartItem> getProducts() {
        return products != null ? products : new ArrayList<CartItem>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeByte((byte) (active ? 1 : 0));
        // Each CartItem in the list goes into the parcel as its own json string.
        ParcelableUtils.writeParcelableCollection(dest, products, flags);
    }

    public static final Creator<CartVoucher> CREATOR = new Creator<CartVoucher>() {
        @Override
        public CartVoucher createFromParcel(Parcel in) {
            return new CartVoucher(in);
        }

        @Override
        public CartVoucher[] newArray(int size) {
            return new CartVoucher[size];
        }
    };
}
