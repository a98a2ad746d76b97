/*
 * Wraps the list of available payment methods and carries it across Parcels. Implementing
 * MethodsContainer is what makes this class Parcelable, as its Parcelable overrides show. The list
 * is written with writeList and read back into a new ArrayList, so methods is non-null after
 * unparceling.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodList implements MethodsContainer {

    private List<PaymentMethod> methods;

    @Override // de.rendavia.mticket.model.checkout3.MethodsContainer
    public final List<PaymentMethod> getMethods() {
        return this.methods;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(this.methods);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentMethodList> CREATOR = new Parcelable.Creator<PaymentMethodList>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentMethodList createFromParcel(Parcel parcel) {
            return new PaymentMethodList(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentMethodList[] newArray(int i) {
            return new PaymentMethodList[i];
        }
    };

    public PaymentMethodList() {
    }

    public PaymentMethodList(Parcel parcel) {
        ArrayList arrayList = new ArrayList();
        this.methods = arrayList;
        // The elements are rebuilt with PaymentMethod's class loader, in the order they were
        // written.
        parcel.readList(arrayList, PaymentMethod.class.getClassLoader());
    }
}
