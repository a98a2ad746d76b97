/*
 * A product that adds one identifier string to the fields AbstractProduct handles. When built
 * directly, the identifier comes from a TmsIdentifierSource. When restored, it is read back from a
 * Parcel through CREATOR.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

public class LibrarySimpleProduct extends AbstractProduct {

	/**
	 * Android uses this to rebuild instances from a Parcel; it hands the Parcel to the protected
	 * Parcel constructor below.
	 */
	public static final Parcelable.Creator<LibrarySimpleProduct> CREATOR = new LibrarySimpleProductCreator();

	private String mIdentifier;

	public LibrarySimpleProduct(final TmsIdentifierSource source) {
	        super(source);
		// getTMSIdentifier is called once here, and the value is kept for the life of the object.
		mIdentifier = source.getTMSIdentifier();
	}

	protected LibrarySimpleProduct(final Parcel in) {
		super(in);

		// This must run after super(in) has consumed the superclass fields, matching the order in
		// which writeToParcel writes them.
		mIdentifier = in.readString();
	}

	public String getIdentifier() {
		return mIdentifier;
	}

	@Override
	public String toString() {
		return "RenteroLibrarySimpleProduct [mIdentifier=" + mIdentifier + ", getQuantity()=" + getQuantity()
				+ ", getValidityBegin()=" + getValidityBegin() + ", getTariffZoneIdentifiers()="
				+ getTariffZoneIdentifiers() + ", getStartLocation()=" + getStartLocation() + ", getViaLocations()="
				+ getViaLocations() + ", getDestinationLocation()=" + getDestinationLocation() + ", getPrice()="
				+ getPrice() + ", getCurrency()=" + getCurrency() + "]";
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		super.writeToParcel(out, flags);
		// The identifier is written last, after the superclass fields; writing it in another order
		// would make the Parcel constructor read the wrong values.
		out.writeString(mIdentifier);
	}
}
