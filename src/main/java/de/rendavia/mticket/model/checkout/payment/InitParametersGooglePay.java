/*
 * Holds payment start-up values (merchant id, public key, currency and an optional list of
 * supported card network names) and carries them across an Android Parcel. writeToParcel writes
 * the inherited PaymentType fields first, then the three strings, then a one-byte presence flag
 * and the list. The Parcel constructor reads in exactly that order, so both sides must change
 * together. CREATOR is the hook the platform calls to rebuild an instance from a Parcel.
 */
package de.rendavia.mticket.model.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InitParametersGooglePay extends PaymentType {
    private String merchantId;
    private String publicKey;
    private String currency;

    public InitParametersGooglePay() {
        // Default constructor
    }

    protected InitParametersGooglePay(Parcel in) {
        super(in);
        merchantId = in.readString();
        publicKey = in.readString();
        currency = in.readString();
        // The flag keeps null apart from empty: 0 restores null, while 1 restores a list, which
        // may hold no entries.
        if (in.readByte() == 1) {
            supportedCardNetworks = new ArrayList<>();
            in.readList(supportedCardNetworks, String.class.getClassLoader());
        } else {
            supportedCardNetworks = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(merchantId);
        dest.writeString(publicKey);
        dest.writeString(currency);
        // The flag byte must come before the list because the reader decides from it whether a
        // list follows.
        if (supportedCardNetworks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(supportedCardNetworks);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<InitParametersGooglePay> CREATOR = new Parcelable.Creator<InitParametersGooglePay>() {
        @Override
        public InitParametersGooglePay createFromParcel(Parcel in) {
            return new InitParametersGooglePay(in);
        }

        @Override
        public InitParametersGooglePay[] newArray(int size) {
            return new InitParametersGooglePay[size];
        }
    };

    /**
     * Names of card networks; null means no list was given, which the parcel format keeps distinct
     * from an empty list.
     */
    private List<String> supportedCardNetworks;

    @Override
    public String toString() {
        // The list is printed by its own toString, so a null list shows as "null" and an empty one
        // as "[]".
        return "InitParametersGooglePay{" +
                "merchantId='" + merchantId + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", currency='" + currency + '\'' +
                ", supported_card_networks=" + supportedCardNetworks +
                '}';
    }
}
