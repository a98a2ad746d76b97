/*
 * Wraps a single ticket id so it can be passed through an Android Parcel. The parcel carries just
 * that one string.
 */
package de.rendavia.mticket.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public final class TicketIdHolder implements Parcelable {

    public static final Parcelable.Creator<TicketIdHolder> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object[] newArray(int i) {
            return new TicketIdHolder[i];
        }

        @Override
        public final Object createFromParcel(Parcel source) {
            return new TicketIdHolder(source);
        }

    };

    String ticket_id;

    public TicketIdHolder() {
    }

    /**
     * Reads back the one string writeToParcel writes. Any field added later must be written and
     * read in the same order.
     */
    public TicketIdHolder(Parcel source) {
        this.ticket_id = source.readString();
    }

    public final void setTicketId(String id) {
        this.ticket_id = id;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticket_id);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
