/*
 * Carries an order's merchant id, order number and total price through an Android Parcel, after
 * the inherited PaymentType fields. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package de.rendavia.mticket.model.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class InitParametersOrder extends PaymentType {

    public InitParametersOrder() {
    }

    public InitParametersOrder(Parcel source) {
        super(source);

        merchantId = source.readString();
        orderNumber = source.readString();

        // The total goes through Java serialization, which keeps the BigDecimal's scale, so 12.50
        // comes back as 12.50 and not as 12.5.
        priceTotal = (BigDecimal) source.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(merchantId);
        dest.writeString(orderNumber);

        dest.writeSerializable(priceTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<InitParametersOrder> CREATOR = new Parcelable.Creator<>() {

        @Override
        public InitParametersOrder createFromParcel(Parcel source) {
            return new InitParametersOrder(source);
        }

        @Override
        public InitParametersOrder[] newArray(int size) {
            return new InitParametersOrder[size];
        }

    };

    private String merchantId;
    private String orderNumber;
    private BigDecimal priceTotal;
}
