package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of LayoutFields. Each field gets a back-reference to its block when the fields
 * are first requested.
 */
public class LayoutBlock extends BaseModel implements Parcelable {
    public static final Parcelable.Creator<LayoutBlock> CREATOR = new Parcelable.Creator<LayoutBlock>() {
        @Override
        public final LayoutBlock createFromParcel(Parcel source) {
            return new LayoutBlock(source);
        }
        @Override
        public final LayoutBlock[] newArray(int size) {
            return new LayoutBlock[size];
        }
    };

    private int layout_block_id = -1;

    private String headline;

    private String hint_text;

    /**
     * May be null. getFields returns an empty list in that case.
     */
    private List<LayoutField> fields;

    /**
     * Tracks whether the fields already point back to this block. Excluded from the parcel, and
     * reset whenever the list is replaced.
     */
    private transient boolean fieldsLoaded = false;

    private CartItem mProductIdentifier;

    /**
     * Additional flags attached to the layout block.
     */
    private transient int flags;

    /**
     * Instantiates a new layout block.
     *
     * @param in the in
     */
    private LayoutBlock(Parcel in) {
        this.layout_block_id = in.readInt();
        this.headline = in.readString();
        this.hint_text = in.readString();
        // Reads into a fresh list and goes through setFields, so fieldsLoaded is false.
        // Back-references are set again on the first getFields call after unparcelling.
        ArrayList<LayoutField> tmp = new ArrayList<>();
        //noinspection unchecked
        in.readList(tmp, LayoutField.class.getClassLoader());
        this.setFields(tmp);
        // This reads the instance flags field, not the flags argument of writeToParcel.
        this.flags = in.readInt();
    }

    /**
     * Instantiates a new layout block.
     */
    public LayoutBlock() {

    }

    /**
     * @return Item referenced by this block's fields, or a new IntIdentifier if none is set
     */
    @SuppressWarnings("deprecation")
    public final CartItem getProductIdentifier() {
        // When no item is set, a new IntIdentifier is returned on every call and is not stored.
        // Changes made to it are not kept.
        return mProductIdentifier == null ? new IntIdentifier() : mProductIdentifier;
    }

    /**
     * Sets the product identifier.
     */
    public final void setProductIdentifier(final CartItem productIdentifier) {
        mProductIdentifier = productIdentifier;
    }

    /**
     * Gets the headline.
     *
     * @return the headline
     */
    public final String getHeadline() {
        return headline;
    }

    public final boolean hasHeadline() {
        // isGraphic needs at least one printable non-whitespace character, so "   " counts as no
        // headline.
        return headline != null && TextUtils.isGraphic(headline);
    }

    /**
     * Gets the hint_text.
     *
     * @return the hint_text
     */
    public final String getHintText() {
        return hint_text;
    }

    public final boolean hasHintText() {
        return hint_text != null && TextUtils.isGraphic(hint_text);
    }

    /**
     * Sets the fields.
     *
     * @param fields the new fields
     */
    public final void setFields(final List<LayoutField> fields) {
        this.fields = fields;
        this.fieldsLoaded = false;
    }

    /**
     * Gets the fields.
     *
     * @return the fields
     */
    public final List<LayoutField> getFields() {
        // Back-references are assigned only once per list. Fields added to the same list after
        // this call do not get their block set.
        if (!fieldsLoaded) {
            fieldsLoaded = true;
            // We lazy load back reference once fields are requested.
            for (LayoutField field : ListUtils.nullToEmpty(fields)) {
                if (field != null) {
                    field.setBlock(this);
                }
            }
        }
        return ListUtils.nullToEmpty(fields);
    }

    /**
     * Find field by name.
     *
     * @param fieldName the field_name
     *
     * @return the layout field
     */
    public final LayoutField findFieldByName(final String fieldName) {
        // Returns the first match in list order. A null fieldName never matches, because
        // equals(null) is false.
        for (LayoutField field : getFields()) {
            if (field.getName() != null && field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    /**
     * @return new List of contained LayoutField objects that are subproduct fields
     */
    public final List<LayoutField> getSubproductFields() {
        List<LayoutField> subproductFields = new ArrayList<>();
        for (LayoutField field : getFields()) {
            if (field.isSubproduct()) {
                subproductFields.add(field);
            }
        }
        return subproductFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.layout_block_id);
        dest.writeString(this.headline);
        dest.writeString(this.hint_text);
        dest.writeList(this.fields);
        // Writes the instance flags field, which is shadowed by the method parameter of the same
        // name.
        dest.writeInt(this.flags);
    }
}
