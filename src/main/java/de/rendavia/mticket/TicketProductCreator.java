/*
 * Parcelable.Creator for TicketProduct: createFromParcel passes the Parcel to TicketProduct's
 * Parcel constructor, and newArray allocates arrays filled with null.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketProductCreator implements Parcelable.Creator<TicketProduct> {

	public final TicketProduct[] newArray(int size) {
		return new TicketProduct[size];
	}

	public final TicketProduct createFromParcel(Parcel in) {
		return new TicketProduct(in);
	}

}
