/*
 * Parcelable that holds a product plus reference, path and service strings. The strings come
 * through TmsReferenceSource, the product through its own getter. The only constructor reads from
 * a parcel, so instances come from TmsReferenceCreator or subclasses.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.cart.BaseProduct;

public class TmsReference implements Parcelable, TmsReferenceSource {

    public static final Parcelable.Creator<TmsReference> CREATOR = new TmsReferenceCreator();
    private final BaseProduct product;
    private final String reference;
    private final String path;
    private final String service;

    public final BaseProduct getProduct() {
        return this.product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.reference);
        dest.writeString(this.path);
        dest.writeString(this.service);
    }

    @Override
    public String getTMSPath() {
        return this.path;
    }

    @Override
    public String getTMSReference() {
        return this.reference;
    }

    @Override
    public String getTMSService() {
        return this.service;
    }

    protected TmsReference(Parcel in) {
        // The read order product, reference, path, service must match writeToParcel; the product
        // is loaded with BaseProduct's class loader.
        this.product = in.readParcelable(BaseProduct.class.getClassLoader());
        this.reference = in.readString();
        this.path = in.readString();
        this.service = in.readString();
    }
}
