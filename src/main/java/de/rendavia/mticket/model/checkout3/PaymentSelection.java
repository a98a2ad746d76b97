/*
 * Pairs the chosen payment method with the list of methods offered, and carries both through an
 * Android Parcel. The selected method is written as a Parcelable and the list with writeList; the
 * Parcel constructor reads them back in that order. Instances built with the default constructor
 * start with both fields null until setMethod is called.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelection implements MethodsContainer {

    private PaymentMethod method;
    private List<PaymentMethod> methods;

    public final PaymentMethod getMethod() {
        return method;
    }

    public final void setMethod(PaymentMethod method) {
        this.method = method;
    }

    @Override
    public final List<PaymentMethod> getMethods() {
        return methods;
    }

    public PaymentSelection() {
    }

    public PaymentSelection(final Parcel source) {
        // The class loader is needed so the Parcel can find the concrete PaymentMethod class when
        // it rebuilds it.
        method = source.readParcelable(PaymentMethod.class.getClassLoader());
        // The list is created before reading because readList only adds into an existing list, so
        // an unparcelled copy always holds a non-null list.
        methods = new ArrayList<>();
        source.readList(methods, PaymentMethod.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(method, flags);
        // The elements must be types that a Parcel can write, for example Parcelable PaymentMethod
        // objects.
        dest.writeList(methods);
    }

    public static final Parcelable.Creator<PaymentSelection> CREATOR = new Parcelable.Creator<PaymentSelection>() {

        @Override
        public PaymentSelection createFromParcel(final Parcel source) {
            return new PaymentSelection(source);
        }

        @Override
        public PaymentSelection[] newArray(final int size) {
            return new PaymentSelection[size];
        }

    };

}
