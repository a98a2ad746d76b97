/*
 * Rebuilds DeferredActivityResult objects from a Parcel through their Parcel constructor, and
 * creates typed arrays for them, as Android's Parcelable unmarshalling needs.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for {@link DeferredActivityResult}.
 */
final class TicketParcelCreator implements Parcelable.Creator<DeferredActivityResult> {

	@Override
	public final DeferredActivityResult[] newArray(final int size) {
		return new DeferredActivityResult[size];
	}

	@Override
	public final DeferredActivityResult createFromParcel(final Parcel in) {
		return new DeferredActivityResult(in);
	}

}
