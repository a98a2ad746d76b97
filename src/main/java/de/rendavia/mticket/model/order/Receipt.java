/*
 * Parcelable wrapper around a list of OrderMessage entries. The list is written with
 * ParcelableUtils.writeParcelableCollection and read back with readParcelableList using
 * OrderMessage's class loader, so both helpers must stay paired. Callers get the list through
 * ListUtils.nullToEmpty instead of the raw field.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.ParcelableUtils;

import java.util.ArrayList;
import java.util.List;

public class Receipt implements Parcelable, Cloneable {
    public static final Creator<Receipt> CREATOR = new ReceiptCreator();
    private ArrayList<OrderMessage> receipt;

    @Override
    public int describeContents() {
        return 0;
    }

    public Receipt() {}

    public final List<OrderMessage> getReceipt() {
        return ListUtils.nullToEmpty(this.receipt);
    }


    protected Receipt(Parcel in) {
        receipt = ParcelableUtils.readParcelableList(in, OrderMessage.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeParcelableCollection(dest, receipt, flags);
    }
}
