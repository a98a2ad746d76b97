package de.rendavia.mticket.buyticket.payment;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.checkout3.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of {@link PaymentMethod}s.
 */
public final class PaymentGroup implements Parcelable {

    private String title = "";
    /**
     * Starts non-null; the parcel constructor restores null only when null was written.
     */
    private List<PaymentMethod> payments = new ArrayList<PaymentMethod>();

    public PaymentGroup() {
    }

    /**
     * Creates a new PaymentGroup with title.
     *
     * @param title
     * Group title.
     */
    public PaymentGroup(String title) {
        // A null title keeps the empty default.
        if (title != null) {
            this.title = title;
        }
    }

    public final String getTitle() {
        return title;
    }

    public final List<PaymentMethod> getPayments() {
        return payments;
    }

    /**
     * Add additional {@link PaymentMethod} to this group.
     * The method will not be added, if it is null.
     *
     * @param method
     * Additional payment method.
     */
    public final void addPayment(PaymentMethod method) {
        if (method != null) {
            payments.add(method);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order must match the parcel constructor: title, then a null flag byte (0x01
        // present, 0x00 null), then the list.
        out.writeString(title);
        if (payments == null) {
            out.writeByte((byte) 0x00);
        } else {
            out.writeByte((byte) 0x01);
            out.writeList(payments);
        }
    }

    protected PaymentGroup(Parcel in) {
        title = in.readString();
        if (in.readByte() == 0x01) {
            payments = new ArrayList<PaymentMethod>();
            in.readList(payments, PaymentMethod.class.getClassLoader());
        } else {
            payments = null;
        }
    }

    public static final Parcelable.Creator<PaymentGroup> CREATOR = new PaymentGroupCreator();
}
