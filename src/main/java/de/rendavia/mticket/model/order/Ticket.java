/*
 * Parcelable pair of a purchase id and a customer code. OrderDelivery sends these inside its
 * ticket array. The public Parcel constructor reads purchase id first and customer code second,
 * mirroring writeToParcel.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public final class Ticket implements Parcelable {
    public static final Creator<Ticket> CREATOR = new TicketCreator();
    private String purchase_id;
    private String customer_code;


    public Ticket(Parcel in) {
        purchase_id = in.readString();
        customer_code = in.readString();
    }

    public Ticket(String purchaseId, String customerCode) {
        this.purchase_id = purchaseId;
        this.customer_code = customerCode;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(purchase_id);
        dest.writeString(customer_code);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
