/*
 * Identifies a field by product identifier, request block and field name, and hands those parts
 * out as a FieldIdentifiable, so FieldContainer.findField can route by it. As a Parcelable it can
 * travel inside a Parcel; the Parcel constructor reads the parts back in the same order that
 * writeToParcel writes them. equals and hashCode treat two keys as equal when all three parts
 * match, with null parts allowed.
 */
package de.rendavia.mticket.view;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.validation.FieldIdentifiable;

public class FieldKey implements Parcelable, FieldIdentifiable {

    public static final Creator<FieldKey> CREATOR = new FieldKeyCreator();
    private final String block;
    private final String field;
    private CartItem productIdentifier;

    public FieldKey(CartItem productIdentifier, String block, String field) {
        this.productIdentifier = productIdentifier;
        this.block = block;
        this.field = field;
    }

    /**
     * Takes the product from the model of the field's block, and the block and name from the
     * field's own model. Both getBlock() and getModel() must be non-null.
     */
    public FieldKey(LayoutField field) {
        this(field.getBlock().getBlockModel().getProductIdentifier(), field.getModel().getRequestBlock(), field.getModel().getName());
    }

    /**
     * The read order must mirror writeToParcel (product, block, field). Changing one side without
     * the other mixes up the values.
     */
    public FieldKey(Parcel in) {
        productIdentifier = in.readParcelable(CartItem.class.getClassLoader());
        block = in.readString();
        field = in.readString();
    }

    @Override
    public final CartItem getProductIdentifier() {
        return productIdentifier;
    }

    @Override
    public final String getFieldRequestBlock() {
        return block;
    }

    @Override
    public final String getFieldName() {
        return field;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(FieldKey.class.getSimpleName());
        sb.append("{");
        sb.append("productIdentifier=").append(productIdentifier);
        sb.append(" block=").append(block);
        sb.append(" field=").append(field);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Only another FieldKey can be equal, so a different FieldIdentifiable with the same parts
        // compares unequal.
        if (!(o instanceof FieldKey)) return false;

        FieldKey fieldKey = (FieldKey) o;

        if (productIdentifier != null ? !productIdentifier.equals(fieldKey.productIdentifier) : fieldKey.productIdentifier != null)
            return false;
        if (block != null ? !block.equals(fieldKey.block) : fieldKey.block != null) return false;
        return field != null ? field.equals(fieldKey.field) : fieldKey.field == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three parts as equals, with 0 for a null part and the usual 31 multiplier,
        // so equal keys always hash alike.
        int result = productIdentifier != null ? productIdentifier.hashCode() : 0;
        result = 31 * result + (block != null ? block.hashCode() : 0);
        result = 31 * result + (field != null ? field.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productIdentifier, flags);
        dest.writeString(block);
        dest.writeString(field);
    }
}
