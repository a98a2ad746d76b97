/*
 * Holds one prepaid credit of the customer and carries it between screens as a Parcelable. Its
 * only nested object, the product, is written into the parcel as a json string with the shared
 * Gson and parsed back from that string. The Parcel constructor has to read the fields in the same
 * order writeToParcel writes them: id, product json, name, description and credit text.
 */
package de.rendavia.mticket.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.CartItem;

/**
 * A credit of the customer: a prepaid product (for example a multi-trip ticket) from which the
 * customer can take tickets.
 */
public class Credit implements Parcelable {

    private long id;
    private CartItem product;
    private String name;
    private String description;
    private String credit_text;

    public Credit(long id, CartItem product, String name, String description, String creditText) {
        this.id = id;
        this.product = product;
        this.name = name;
        this.description = description;
        this.credit_text = creditText;
    }

    protected Credit(Parcel in) {
        id = in.readLong();
        final String productJson = in.readString();
        // A null product is written as a null string and read back as null without parsing, so a
        // credit without a product survives the round trip.
        product = productJson != null ? GsonProvider.getGson().fromJson(productJson, CartItem.class) : null;
        name = in.readString();
        description = in.readString();
        credit_text = in.readString();
    }

    public final long getId() {
        return id;
    }

    public final CartItem getCartItem() {
        return product;
    }

    /**
     * Returns the same product object as getCartItem and getProductIdentifier.
     */
    public final CartItem getProductId() {
        return product;
    }

    public final CartItem getProductIdentifier() {
        return product;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final String getCreditText() {
        return credit_text;
    }

    /**
     * The amount left, as the shop words it (for example "3 trips").
     */
    public final String getAmount() {
        // Returns the same value as getCreditText.
        return credit_text;
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Keep this order in step with the Parcel constructor: a field added here must be read at
        // the same place there, or every later field is read wrongly.
        dest.writeString(product != null ? GsonProvider.getGson().toJson(product, CartItem.class) : null);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(credit_text);
    }

    /**
     * Android calls this to rebuild credits, and arrays of them, from a parcel.
     */
    public static final Creator<Credit> CREATOR = new Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
