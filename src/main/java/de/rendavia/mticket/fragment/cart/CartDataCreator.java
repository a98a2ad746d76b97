/*
 * Parcelable creator behind CartData.CREATOR; createFromParcel passes the parcel to
 * CartData(Parcel), which reads fields in writeToParcel's order.
 */
package de.rendavia.mticket.fragment.cart;

import android.os.Parcel;
import android.os.Parcelable;

final class CartDataCreator implements Parcelable.Creator<CartData> {

    CartDataCreator() {
    }

    @Override
    public final CartData[] newArray(final int size) {
        return new CartData[size];
    }

    @Override
    public final CartData createFromParcel(final Parcel source) {
        return new CartData(source);
    }
}
