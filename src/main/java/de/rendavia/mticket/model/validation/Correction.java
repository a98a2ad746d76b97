/*
 * Base type for server-side corrections to one field of a cart item, identified through
 * FieldIdentifiable. Subclasses add a corrected value: their Parcel constructors call
 * readFromParcel, which reads these five base fields first, and their writeToParcel calls this one
 * first. Read and write order must stay the same across the base class and every subclass. The
 * class is abstract and has no CREATOR, so only concrete subclasses can be rebuilt from a Parcel.
 */
package de.rendavia.mticket.model.validation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mticket.model.cart.CartItem;

public abstract class Correction implements Parcelable, FieldIdentifiable {
    private String type;
    private CartItem productIdentifier;
    private String field_name;
    private String field_request_block;
    private String message;

    public Correction() {
    }

    @Override
    public final CartItem getProductIdentifier() {
        return productIdentifier;
    }

    @Override
    public final String getFieldRequestBlock() {
        return field_request_block;
    }

    @Override
    public final String getFieldName() {
        return field_name;
    }

    /**
     * TextUtils.isGraphic needs at least one visible character, so null, "" and "   " give false
     * while " ok" gives true.
     */
    public final boolean hasDisplayableMessage() {
        return message != null && TextUtils.isGraphic(message);
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Subclasses override this and call it first, so the base fields always sit at the front of
     * the parcel.
     */
    protected void readFromParcel(final Parcel source) {
        type = source.readString();
        productIdentifier = source.readParcelable(CartItem.class.getClassLoader());
        field_name = source.readString();
        field_request_block = source.readString();
        message = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here must match readFromParcel: type, item, name, block, message.
        dest.writeString(type);
        dest.writeParcelable(productIdentifier, flags);
        dest.writeString(field_name);
        dest.writeString(field_request_block);
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "type=" + type + ", productIdentifier=" + productIdentifier + ", field_name=" + field_name + ", field_request_block=" + field_request_block + ", message=" + message;
    }

}
