/*
 * Parcelable order message that holds a message, a URL, an ordering string and a list of product
 * strings. Only the message and URL have getters. The Parcel constructor reads the four fields in
 * exactly the order writeToParcel writes them, which is needed because a Parcel keeps values by
 * position only.
 */
package de.rendavia.mticket.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderMessage implements Parcelable, Cloneable {
    public static final Creator<OrderMessage> CREATOR = new OrderMessageCreator();
    private String message;
    private String url;
    private String ordering;
    private ArrayList<String> order_products;

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderMessage() {}

    public final String getMessage() {
        return this.message;
    }

    public final String getUrl() {
        return this.url;
    }


    /**
     * The list is rebuilt with createStringArrayList to match writeStringList below.
     */
    protected OrderMessage(Parcel in) {
        message = in.readString();
        url = in.readString();
        ordering = in.readString();
        order_products = in.createStringArrayList();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(ordering);
        dest.writeStringList(order_products);
    }
}
