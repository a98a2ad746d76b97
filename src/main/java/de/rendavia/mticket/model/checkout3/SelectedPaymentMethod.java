/*
 * Holds the currently selected payment method together with the list of methods it was chosen
 * from; setMethod is the only mutator. Parceling writes the selection and then the list. The list
 * is read into a new ArrayList, so it is non-null after unparceling.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectedPaymentMethod implements MethodsContainer {

    private PaymentMethod method;
    private List<PaymentMethod> methods;

    public final PaymentMethod getMethod() {
        return this.method;
    }

    /**
     * Replaces the selection without checking that it is part of methods.
     */
    public final void setMethod(PaymentMethod paymentMethod) {
        this.method = paymentMethod;
    }

    @Override // de.rendavia.mticket.model.checkout3.MethodsContainer
    public final List<PaymentMethod> getMethods() {
        return this.methods;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.method, i);
        parcel.writeList(this.methods);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectedPaymentMethod> CREATOR = new Parcelable.Creator<SelectedPaymentMethod>() {
        @Override // android.os.Parcelable.Creator
        public final SelectedPaymentMethod createFromParcel(Parcel parcel) {
            return new SelectedPaymentMethod(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final SelectedPaymentMethod[] newArray(int i) {
            return new SelectedPaymentMethod[i];
        }
    };

    public SelectedPaymentMethod() {
    }

    public SelectedPaymentMethod(Parcel parcel) {
        // The selection is read first, as it was written; a null selection is read back as null.
        this.method = (PaymentMethod) parcel.readParcelable(PaymentMethod.class.getClassLoader());
        ArrayList arrayList = new ArrayList();
        this.methods = arrayList;
        parcel.readList(arrayList, PaymentMethod.class.getClassLoader());
    }
}
