/*
 * Parcel creator behind Ticket.CREATOR, which OrderDelivery uses to rebuild its ticket array.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketCreator implements Parcelable.Creator<Ticket> {
    public final Ticket[] newArray(int size) {
        return new Ticket[size];
    }

    public final Ticket createFromParcel(Parcel input) {
        return new Ticket(input);
    }
}
