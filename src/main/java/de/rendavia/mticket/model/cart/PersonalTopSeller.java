/*
 * Models a personal top seller as read-only data: an id (-1 by default), the CartItem it offers, a
 * backend key, a customer code, a name, a ticket description, a parameters object of the checkout2
 * CartItem type with its hash, and a decimal weight. In this class only the parcel constructor
 * assigns these fields; the no-argument constructor leaves them at their defaults. As an
 * ItemSource it hands out the stored CartItem through getItem.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.BaseModel;

import java.math.BigDecimal;

/**
 * The Class PersonalTopSeller.
 */
public class PersonalTopSeller extends BaseModel implements Parcelable, ItemSource {
    @SuppressWarnings("unused")
    public static final String TAG = "f";

    public static final Parcelable.Creator<PersonalTopSeller> CREATOR = new Parcelable.Creator<PersonalTopSeller>() {
        @Override
        public final PersonalTopSeller createFromParcel(Parcel in) {
            return new PersonalTopSeller(in);
        }
        @Override
        public final PersonalTopSeller[] newArray(int size) {
            return new PersonalTopSeller[size];
        }
    };

    private int personal_top_seller_id = -1;

    private CartItem mProductIdentifier;

    private String backend_key;

    private String customer_code;

    private String personal_top_seller_name;

    private String personal_top_seller_ticket_description;

    /**
     * This is the checkout2 CartItem, a different type from this package's CartItem held in
     * mProductIdentifier; the fully qualified name keeps the two apart.
     */
    private de.rendavia.mticket.model.checkout2.CartItem personal_top_seller_parameters;

    private String personal_top_seller_parameters_hash;

    private BigDecimal personal_top_seller_weight;

    /**
     * Instantiates a new personalTopSeller.
     */
    public PersonalTopSeller() {}

    /**
     * Instantiates a new personalTopSeller.
     *
     * @param parcelIn the parcel in
     */
    protected PersonalTopSeller(Parcel parcelIn) {
        personal_top_seller_id = parcelIn.readInt();
        // Read with CartItem's class loader so Android can resolve the creator named in the
        // parcel; a null item comes back as null.
        mProductIdentifier = parcelIn.readParcelable(CartItem.class.getClassLoader());
        backend_key = parcelIn.readString();
        customer_code = parcelIn.readString();
        personal_top_seller_name = parcelIn.readString();
        personal_top_seller_ticket_description = parcelIn.readString();
        // readValue returns Object, hence the cast; it must pair with writeValue in writeToParcel,
        // which tags the kind of value so that both null and an object can be restored.
        personal_top_seller_parameters = (de.rendavia.mticket.model.checkout2.CartItem) parcelIn.readValue(de.rendavia.mticket.model.checkout2.CartItem.class.getClassLoader());
        personal_top_seller_parameters_hash = parcelIn.readString();
        // BigDecimal has no parcel creator, so writeValue stores it through Java serialization and
        // readValue restores it, including a null weight.
        personal_top_seller_weight = (BigDecimal) parcelIn.readValue(BigDecimal.class.getClassLoader());
    }

    /**
     * Gets the personal_top_seller_id.
     *
     * @return the personal_top_seller_id
     */
    public final int getPersonalTopSellerId() {
        return personal_top_seller_id;
    }

    public final String getBackendKey() {
        return backend_key;
    }

    public final String getCustomerCode() {
        return customer_code;
    }

    /**
     * Gets the personal_top_seller_name.
     *
     * @return the personal_top_seller_name
     */
    public final String getPersonalTopSellerName() {
        return personal_top_seller_name;
    }

    public final String getPersonalTopSellerTicketDescription() {
        return personal_top_seller_ticket_description;
    }

    public final de.rendavia.mticket.model.checkout2.CartItem getPersonalTopSellerParameters() {
        return personal_top_seller_parameters;
    }

    public final String getPersonalTopSellerParametersHash() {
        return personal_top_seller_parameters_hash;
    }

    /**
     * Returns the weight as text through BigDecimal.toString, which keeps the scale: a weight of
     * 2.50 gives "2.50", not "2.5", and a missing weight gives null rather than an exception.
     */
    public final String getPersonalTopSellerWeight() {
        return personal_top_seller_weight == null ? null : personal_top_seller_weight.toString();
    }

    @Override
    public final CartItem getItem() {
        return mProductIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(personal_top_seller_id);
        dest.writeParcelable(mProductIdentifier, flags);
        dest.writeString(backend_key);
        dest.writeString(customer_code);
        dest.writeString(personal_top_seller_name);
        dest.writeString(personal_top_seller_ticket_description);
        dest.writeValue(personal_top_seller_parameters);
        dest.writeString(personal_top_seller_parameters_hash);
        dest.writeValue(personal_top_seller_weight);
    }
}
