/*
 * Parcelable delivery request that carries tickets, order numbers, a delivery method and an email
 * address. The no-argument constructor picks delivery method "app", and the String constructor
 * picks "email" and keeps the given address. Tickets are attached afterwards through setTickets.
 * The Parcel constructor and writeToParcel handle the four fields in one fixed order and must be
 * kept in step.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class OrderDelivery implements Parcelable, Cloneable {
    public static final Creator<OrderDelivery> CREATOR = new OrderDeliveryCreator();
    private Ticket[] tickets;
    private ArrayList<String> order_number;
    private String delivery_method;
    private String email;

    public OrderDelivery() {
        this.delivery_method = "app";
    }

    public OrderDelivery(String str) {
        this.delivery_method = "email";
        this.email = str;
    }

    public final void setTickets(Ticket[] ticketArr) {
        this.tickets = ticketArr;
    }

    /**
     * Ticket.CREATOR rebuilds the typed array that writeToParcel wrote with writeTypedArray.
     */
    protected OrderDelivery(Parcel in) {
        tickets = in.createTypedArray(Ticket.CREATOR);
        order_number = in.createStringArrayList();
        delivery_method = in.readString();
        email = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(tickets, flags);
        dest.writeStringList(order_number);
        dest.writeString(delivery_method);
        dest.writeString(email);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
