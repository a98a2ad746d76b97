/*
 * Pairs an id with a query string and carries both across Parcels as strings, always in the order
 * id, then query. The class extends BaseModel and implements Parcelable directly.
 */
package de.rendavia.mticket.model.checkout3;

import de.rendavia.mticket.model.BaseModel;
import android.os.Parcel;
import android.os.Parcelable;


public class PaymentQuery extends BaseModel implements Parcelable {

    public static final String TAG = "f";

    private String id;
    private String query;

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.query);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Stores both values as given; writeString and readString also carry null values through
     * unchanged.
     */
    public PaymentQuery(String id, String query) {
        this.id = id;
        this.query = query;
    }

    public static final Parcelable.Creator<PaymentQuery> CREATOR = new Parcelable.Creator<PaymentQuery>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentQuery createFromParcel(Parcel parcel) {
            return new PaymentQuery(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentQuery[] newArray(int i) {
            return new PaymentQuery[i];
        }
    };

    public PaymentQuery() {
    }

    public PaymentQuery(Parcel parcel) {
        this.id = parcel.readString();
        this.query = parcel.readString();
    }
}
