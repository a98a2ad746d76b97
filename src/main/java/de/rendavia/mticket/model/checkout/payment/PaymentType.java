package de.rendavia.mticket.model.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The start parameters of a payment made in another app ("MobilePay" or "GooglePay", see
 * PaymentTypeDeserializer).
 */
public abstract class PaymentType implements Parcelable {

    private String type;

    public PaymentType() {
    }

    protected PaymentType(Parcel source) {
        type = source.readString();
    }

    public final String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
}
