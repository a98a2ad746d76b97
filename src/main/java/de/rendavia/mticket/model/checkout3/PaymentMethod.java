/*
 * Describes one payment option offered at checkout: identity and display data (name, logos,
 * colors, hint), an optional fee, layout blocks and a form for extra input, and flags for storing,
 * default selection, deletion and quick checkout. Most members are plain getters or has-checks
 * that treat null or blank text as absent. getLayoutBlocksWithItems builds a display list and
 * edits the stored blocks while doing so. writeToParcel and the Parcel constructor mirror each
 * other field by field, with presence bytes for the two lists and one byte per boolean. A new
 * field must therefore be added at the same position on both sides.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.gson.annotations.SerializedName;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.consent.EntryFilter;
import de.rendavia.mticket.model.Form;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.model.checkout.payment.PaymentType;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethod implements Parcelable {

    private String id;
    private String method;
    private String provider;
    private String name;
    private String logo_resource_identifier;
    private String hint_text;
    private String logo_url;
    private boolean quick_checkout_supported;
    private String hint_text_for_anonymous_quick_checkout;
    private PaymentFee fee;
    private List<LayoutBlock> layout_blocks;
    private Form form;
    private boolean has_additional_step;
    private List<String> needed_features;
    private boolean stored;
    private boolean storable;
    private boolean storable_standalone;

    /**
     * Maps the JSON key "default", which cannot be used as a Java field name because it is a
     * keyword.
     */
    @SerializedName("default")
    private boolean default_method;
    private String type;
    private boolean deletable;
    private boolean default_settable;
    private String tint_color;
    private String logo_resource_identifier_quickcheckout;
    private String text_color;
    private PaymentType init_parameters;

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLogoResourceIdentifier() {
        return this.logo_resource_identifier;
    }

    public final String getLogoUrl() {
        return this.logo_url;
    }

    public final boolean hasHintText() {
        String str = this.hint_text;
        // Uses the same blank check as the fee, so an empty or whitespace-only hint counts as no
        // hint.
        return str != null && TextUtils.isGraphic(str);
    }

    public final String getHintText() {
        return this.hint_text;
    }

    public final boolean hasFee() {
        return this.fee != null;
    }

    public final PaymentFee getFee() {
        return this.fee;
    }

    public final List<LayoutBlock> getLayoutBlocks() {
        return this.layout_blocks;
    }

    // Returns only the blocks that still have visible fields, each reduced to those fields.
    public final List<LayoutBlock> getLayoutBlocksWithItems() {
        // The result is always a new list, empty when layout_blocks is null, so callers can
        // iterate over it without a null check.
        List<LayoutBlock> layoutBlocks = this.layout_blocks;
        ArrayList layoutBlockList = new ArrayList();
        if (layoutBlocks == null) {
            return layoutBlockList;
        }
        for (LayoutBlock layoutBlock : layoutBlocks) {
            // Example: for a block with three fields of which filterVisible keeps one, the block
            // is kept with that single field; a block where it keeps none is dropped.
            List<LayoutField> fields = EntryFilter.filterVisible(layoutBlock.getFields());
            if (fields.size() > 0) {
                // setFields changes the block held in layout_blocks itself, not a copy. After this
                // call getLayoutBlocks returns the reduced field lists, and a second call filters
                // the lists that were already reduced.
                layoutBlock.setFields(fields);
                layoutBlockList.add(layoutBlock);
            }
        }
        return layoutBlockList;
    }

    public final boolean hasLayoutBlocks() {
        // Checks the stored blocks as they are, without the visibility filter that
        // getLayoutBlocksWithItems applies.
        return !ListUtils.allItemsEmpty(this.layout_blocks);
    }

    public final boolean hasForm() {
        return this.form != null;
    }

    public final Form getForm() {
        return this.form;
    }

    public final boolean hasAdditionalStep() {
        return this.has_additional_step;
    }

    public final List<String> getNeededFeatures() {
        return this.needed_features;
    }

    public final boolean isStored() {
        return this.stored;
    }

    public final boolean isStorableStandalone() {
        return this.storable_standalone;
    }

    public final boolean isDefaultMethod() {
        return this.default_method;
    }

    public final boolean isDeletable() {
        return this.deletable;
    }

    public final boolean isDefaultSettable() {
        return this.default_settable;
    }

    public final String getLogoResourceIdentifierQuickcheckout() {
        return this.logo_resource_identifier_quickcheckout;
    }

    public final boolean isQuickCheckoutSupported() {
        return this.quick_checkout_supported;
    }

    public final boolean hasTintColor() {
        // Same blank rule as the hint; the same rule applies to text_color below.
        String str = this.tint_color;
        return str != null && TextUtils.isGraphic(str);
    }

    public final String getTintColor() {
        return this.tint_color;
    }

    public final boolean hasTextColor() {
        String str = this.text_color;
        return str != null && TextUtils.isGraphic(str);
    }

    public final String getTextColor() {
        return this.text_color;
    }

    public final PaymentType getInitParameters() {
        return this.init_parameters;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.method);
        parcel.writeString(this.provider);
        parcel.writeString(this.name);
        parcel.writeString(this.logo_resource_identifier);
        // The quick-checkout logo identifier is written right after the regular one rather than in
        // declaration order; the constructor reads it at the same position.
        parcel.writeString(this.logo_resource_identifier_quickcheckout);
        parcel.writeString(this.logo_url);
        // Each boolean takes a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.quick_checkout_supported ? (byte) 1 : (byte) 0);
        parcel.writeString(this.hint_text);
        // writeParcelable records the fee's class name before its data, so the reader can rebuild
        // it with PaymentFee's class loader; a null fee is read back as null.
        parcel.writeParcelable(this.fee, i);
        // Presence byte, as in PaymentFee: 0 for null, or 1 followed by the list.
        if (this.layout_blocks == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.layout_blocks);
        }
        // The form goes through writeValue and readValue rather than writeParcelable, so both
        // sides must keep that pairing.
        parcel.writeValue(this.form);
        parcel.writeByte(this.has_additional_step ? (byte) 1 : (byte) 0);
        // A second presence byte, this one for the feature list.
        if (this.needed_features == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.needed_features);
        }
        parcel.writeByte(this.stored ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.storable ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.storable_standalone ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.default_method ? (byte) 1 : (byte) 0);
        parcel.writeString(this.type);
        parcel.writeByte(this.deletable ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.default_settable ? (byte) 1 : (byte) 0);
        // These last four fields are read back in exactly this order, after default_settable.
        parcel.writeString(this.hint_text_for_anonymous_quick_checkout);
        parcel.writeString(this.tint_color);
        parcel.writeString(this.text_color);
        // Written with its class name, and read back with PaymentType's class loader.
        parcel.writeParcelable(this.init_parameters, i);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Includes only identity, layout and storage fields; fee, form, colors, logo URL and init
        // parameters are not part of the text.
        return "Payment [id=" + this.id + ", method=" + this.method + ", provider=" + this.provider + ", name=" + this.name + ", logo_resource_identifier=" + this.logo_resource_identifier + ", hint_text=" + this.hint_text + ", layout_blocks=" + this.layout_blocks + ", has_additional_step=" + this.has_additional_step + ", stored=" + this.stored + ", storable=" + this.storable + ", storable_standalone=" + this.storable_standalone + ", default_method=" + this.default_method + ", type=" + this.type + "]";
    }

    public PaymentMethod() {
        this.has_additional_step = false;
        this.default_method = false;
    }

    public PaymentMethod(Parcel parcel) {
        // These two flags are overwritten by the reads below, which set every field in the order
        // writeToParcel wrote it.
        this.has_additional_step = false;
        this.default_method = false;
        this.id = parcel.readString();
        this.method = parcel.readString();
        this.provider = parcel.readString();
        this.name = parcel.readString();
        this.logo_resource_identifier = parcel.readString();
        this.logo_resource_identifier_quickcheckout = parcel.readString();
        this.logo_url = parcel.readString();
        this.quick_checkout_supported = parcel.readByte() != 0;
        this.hint_text = parcel.readString();
        this.fee = (PaymentFee) parcel.readParcelable(PaymentFee.class.getClassLoader());
        // Only a marker of exactly 1 reads a list; any other value leaves layout_blocks null, as
        // it was when written.
        if (parcel.readByte() == 1) {
            ArrayList layoutBlockList = new ArrayList();
            this.layout_blocks = layoutBlockList;
            parcel.readList(layoutBlockList, LayoutBlock.class.getClassLoader());
        } else {
            this.layout_blocks = null;
        }
        this.form = (Form) parcel.readValue(Form.class.getClassLoader());
        this.has_additional_step = parcel.readByte() != 0;
        if (parcel.readByte() == 1) {
            ArrayList featureList = new ArrayList();
            this.needed_features = featureList;
            // The feature strings are read with String's class loader.
            parcel.readList(featureList, String.class.getClassLoader());
        } else {
            this.needed_features = null;
        }
        this.stored = parcel.readByte() != 0;
        this.storable = parcel.readByte() != 0;
        this.storable_standalone = parcel.readByte() != 0;
        this.default_method = parcel.readByte() != 0;
        this.type = parcel.readString();
        this.deletable = parcel.readByte() != 0;
        this.default_settable = parcel.readByte() != 0;
        this.hint_text_for_anonymous_quick_checkout = parcel.readString();
        this.tint_color = parcel.readString();
        this.text_color = parcel.readString();
        this.init_parameters = (PaymentType) parcel.readParcelable(PaymentType.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentMethod createFromParcel(Parcel parcel) {
            return new PaymentMethod(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentMethod[] newArray(int i) {
            return new PaymentMethod[i];
        }
    };
}
