/*
 * Describes one failed check, optionally tied to a field through a cart item, request block and
 * field name, with a message and a code. It can be built empty, from a message alone, from block,
 * name and message, or from a Parcel. equals and hashCode both use all five fields, so instances
 * can serve as set members or map keys.
 */
package de.rendavia.mticket.model.validation;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.cart.CartItem;

public class ValidationError implements Parcelable, FieldIdentifiable {

    private CartItem productIdentifier;
    private String field_name;
    private String field_request_block;
    private String error_message;
    private String error_code;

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

    public final String getErrorMessage() {
        return error_message;
    }

    public final String getErrorCode() {
        return error_code;
    }

    /**
     * True when either half of the reference is missing, for example block "contact" with name ""
     * gives true; only both non-empty gives false.
     */
    public final boolean isFieldReferenceEmpty() {
        return (field_request_block == null || field_request_block.length() == 0) || (field_name == null || field_name.length() == 0);
    }

    /**
     * Whitespace counts here, so " " gives true, unlike the visible-character check in Correction.
     */
    public final boolean hasErrorMessage() {
        return error_message != null && error_message.length() > 0;
    }

    public ValidationError() {
    }

    /**
     * Creates an error with no field reference, so isFieldReferenceEmpty returns true.
     */
    public ValidationError(String error_message) {
        this.error_message = error_message;
    }

    public ValidationError(String field_request_block, String field_name, String error_message) {
        this.field_request_block = field_request_block;
        this.field_name = field_name;
        this.error_message = error_message;
    }

    /**
     * Reads block before name, the reverse of Correction; this matches writeToParcel below, which
     * must keep the same order.
     */
    public ValidationError(Parcel source) {
        productIdentifier = source.readParcelable(CartItem.class.getClassLoader());
        field_request_block = source.readString();
        field_name = source.readString();
        error_message = source.readString();
        error_code = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productIdentifier, flags);
        dest.writeString(field_request_block);
        dest.writeString(field_name);
        dest.writeString(error_message);
        dest.writeString(error_code);
    }

    public static final Parcelable.Creator<ValidationError> CREATOR = new Parcelable.Creator<>() {

        @Override
        public ValidationError createFromParcel(Parcel source) {
            return new ValidationError(source);
        }

        @Override
        public ValidationError[] newArray(int size) {
            return new ValidationError[size];
        }

    };

    @Override
    public String toString() {
        return ValidationError.class.getSimpleName() + "{productIdentifier=" + productIdentifier + ", field_name=" + field_name + ", field_request_block=" + field_request_block + ", error_message=" + error_message + ", error_code=" + error_code + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null.
        if (!(o instanceof ValidationError)) {
            return false;
        }

        ValidationError that = (ValidationError) o;
        // Each field must match, and null matches only null.
        if (productIdentifier != null ? !productIdentifier.equals(that.productIdentifier) : that.productIdentifier != null) {
            return false;
        }
        if (field_name != null ? !field_name.equals(that.field_name) : that.field_name != null) {
            return false;
        }
        if (field_request_block != null ? !field_request_block.equals(that.field_request_block) : that.field_request_block != null) {
            return false;
        }
        if (error_message != null ? !error_message.equals(that.error_message) : that.error_message != null) {
            return false;
        }
        return error_code != null ? error_code.equals(that.error_code) : that.error_code == null;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals checks them, with null counting as 0. With
        // only error_code set to "x", every step gives 0 until the last, which gives 31*0 + 120 =
        // 120.
        int result = (productIdentifier != null ? productIdentifier.hashCode() : 0);
        result = 31 * result + (field_name != null ? field_name.hashCode() : 0);
        result = 31 * result + (field_request_block != null ? field_request_block.hashCode() : 0);
        result = 31 * result + (error_message != null ? error_message.hashCode() : 0);
        result = 31 * result + (error_code != null ? error_code.hashCode() : 0);
        return result;
    }

}
