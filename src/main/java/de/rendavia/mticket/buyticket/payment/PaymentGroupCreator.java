/*
 * Creator that rebuilds PaymentGroup objects from a Parcel through its Parcel constructor and
 * allocates typed arrays for parceling.
 */
package de.rendavia.mticket.buyticket.payment;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentGroupCreator implements Parcelable.Creator<PaymentGroup> {

    @Override
    public final PaymentGroup[] newArray(int size) {
        return new PaymentGroup[size];
    }

    @Override
    public final PaymentGroup createFromParcel(Parcel source) {
        return new PaymentGroup(source);
    }
}
