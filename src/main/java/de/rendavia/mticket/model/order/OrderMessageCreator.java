/*
 * Parcel creator behind OrderMessage.CREATOR; builds instances from a Parcel and allocates sized
 * arrays.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderMessageCreator implements Parcelable.Creator<OrderMessage> {
    public final OrderMessage[] newArray(int size) {
        return new OrderMessage[size];
    }

    public final OrderMessage createFromParcel(Parcel input) {
        return new OrderMessage(input);
    }
}
