/*
 * Parcel creator behind OrderDelivery.CREATOR; it rebuilds instances through the protected Parcel
 * constructor and allocates arrays of the requested size.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDeliveryCreator implements Parcelable.Creator<OrderDelivery> {
    public final OrderDelivery[] newArray(int size) {
        return new OrderDelivery[size];
    }

    public final OrderDelivery createFromParcel(Parcel input) {
        return new OrderDelivery(input);
    }
}
