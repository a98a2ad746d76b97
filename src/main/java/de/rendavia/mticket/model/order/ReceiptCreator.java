/*
 * Parcel creator behind Receipt.CREATOR; rebuilds instances from a Parcel and allocates sized
 * arrays.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiptCreator implements Parcelable.Creator<Receipt> {
    public final Receipt[] newArray(int size) {
        return new Receipt[size];
    }

    public final Receipt createFromParcel(Parcel input) {
        return new Receipt(input);
    }
}
