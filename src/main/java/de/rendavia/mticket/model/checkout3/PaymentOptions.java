/*
 * Carries the result of a payment options request: validation errors, an optional browser
 * redirect, the chosen method and the list of available methods. hasErrors and hasBrowser let
 * callers decide which path to take before reading the fields. Parceling writes and reads errors,
 * browser, method and methods in that fixed order. Both lists are read into fresh ArrayLists, so
 * they are non-null after unparceling.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptions implements MethodsContainer {

    private List<ValidationError> errors;
    /**
     * The fully qualified name is needed because this package has its own PaymentRedirect class,
     * which the simple name would resolve to.
     */
    private de.rendavia.mticket.model.PaymentRedirect browser;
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
        // writeParcelable stores the class name along with the data, so readParcelable can rebuild
        // browser and method; a null value is read back as null.
        parcel.writeParcelable(this.browser, i);
        parcel.writeParcelable(this.method, i);
        parcel.writeList(this.methods);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentOptions> CREATOR = new Parcelable.Creator<PaymentOptions>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentOptions createFromParcel(Parcel parcel) {
            return new PaymentOptions(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentOptions[] newArray(int i) {
            return new PaymentOptions[i];
        }
    };

    public PaymentOptions() {
    }

    public PaymentOptions(Parcel parcel) {
        ArrayList errorList = new ArrayList();
        this.errors = errorList;
        // Errors are read first, matching the write order in writeToParcel.
        parcel.readList(errorList, ValidationError.class.getClassLoader());
        this.browser = (de.rendavia.mticket.model.PaymentRedirect) parcel.readParcelable(de.rendavia.mticket.model.PaymentRedirect.class.getClassLoader());
        this.method = (PaymentMethod) parcel.readParcelable(PaymentMethod.class.getClassLoader());
        ArrayList methodList = new ArrayList();
        this.methods = methodList;
        parcel.readList(methodList, PaymentMethod.class.getClassLoader());
    }
}
