/*
 * Carries the same payment options result as PaymentOptions (errors, browser redirect, chosen
 * method, available methods), plus a method_id string. Callers check hasErrors and hasBrowser
 * before reading. The Parcel layout is errors, browser, method_id, method, methods, and the
 * constructor reads in exactly that order. Both lists come back as fresh, non-null ArrayLists.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsWithId implements MethodsContainer {

    private List<ValidationError> errors;
    /**
     * Fully qualified because this package has its own PaymentRedirect class, which the simple
     * name would resolve to.
     */
    private de.rendavia.mticket.model.PaymentRedirect browser;
    private String method_id;
    private PaymentMethod method;
    private List<PaymentMethod> methods;

    public final boolean hasErrors() {
        List<ValidationError> list = this.errors;
        // A null list and an empty list both count as no errors.
        return list != null && list.size() > 0;
    }

    public final List<ValidationError> getErrors() {
        return this.errors;
    }

    public final boolean hasBrowser() {
        return this.browser != null;
    }

    public final de.rendavia.mticket.model.PaymentRedirect getBrowser() {
        return this.browser;
    }

    public final String getMethodId() {
        return this.method_id;
    }

    public final PaymentMethod getMethod() {
        return this.method;
    }

    @Override // de.rendavia.mticket.model.checkout3.MethodsContainer
    public final List<PaymentMethod> getMethods() {
        return this.methods;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(this.errors);
        parcel.writeParcelable(this.browser, i);
        // method_id sits between browser and method; the constructor reads it at the same
        // position, so moving it on one side only would shift every later field.
        parcel.writeString(this.method_id);
        parcel.writeParcelable(this.method, i);
        parcel.writeList(this.methods);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentOptionsWithId> CREATOR = new Parcelable.Creator<PaymentOptionsWithId>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentOptionsWithId createFromParcel(Parcel parcel) {
            return new PaymentOptionsWithId(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentOptionsWithId[] newArray(int i) {
            return new PaymentOptionsWithId[i];
        }
    };

    public PaymentOptionsWithId() {
    }

    public PaymentOptionsWithId(Parcel parcel) {
        // Each list is read into a new ArrayList, so neither list is null after unparceling.
        ArrayList errorList = new ArrayList();
        this.errors = errorList;
        parcel.readList(errorList, ValidationError.class.getClassLoader());
        this.browser = (de.rendavia.mticket.model.PaymentRedirect) parcel.readParcelable(de.rendavia.mticket.model.PaymentRedirect.class.getClassLoader());
        this.method_id = parcel.readString();
        this.method = (PaymentMethod) parcel.readParcelable(PaymentMethod.class.getClassLoader());
        ArrayList methodList = new ArrayList();
        this.methods = methodList;
        parcel.readList(methodList, PaymentMethod.class.getClassLoader());
    }
}
