/*
 * Holds a fee breakdown (a total price, a hint text, a quick-checkout text and layout blocks) and
 * carries it between Android components in a Parcel. Getters return the stored references
 * directly, and the has-checks report null or blank values as absent. writeToParcel and the Parcel
 * constructor must keep the same field order. The layout block list is preceded by a presence
 * byte, so a null list comes back as null rather than as an empty list.
 */
package de.rendavia.mticket.model.checkout3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentFee implements Parcelable {

    private BigDecimal total_price;
    private String hint_text;
    private String quick_checkout;
    private List<LayoutBlock> layout_blocks;

    public final BigDecimal getTotalPrice() {
        return this.total_price;
    }

    public final boolean hasTotalPrice() {
        return this.total_price != null;
    }

    public final String getHintText() {
        return this.hint_text;
    }

    public final boolean hasHintText() {
        String str = this.hint_text;
        // isGraphic is true only if the text has at least one printable non-whitespace character,
        // so "" and "   " both count as no hint.
        return str != null && TextUtils.isGraphic(str);
    }

    public final String getQuickCheckout() {
        return this.quick_checkout;
    }

    public final boolean hasQuickCheckout() {
        String str = this.quick_checkout;
        return str != null && TextUtils.isGraphic(str);
    }

    public final List<LayoutBlock> getLayoutBlocks() {
        return this.layout_blocks;
    }

    /**
     * Returns the same list object as getLayoutBlocks, with no filtering applied.
     */
    public final List<LayoutBlock> getLayoutBlockItems() {
        return this.layout_blocks;
    }

    public final boolean hasLayoutBlocks() {
        // Simply negates ListUtils.allItemsEmpty; how null and empty blocks are judged is left to
        // that helper.
        return !ListUtils.allItemsEmpty(this.layout_blocks);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue stores the BigDecimal as a Serializable value, and the Parcel constructor
        // reads it back with readValue at the same position.
        parcel.writeValue(this.total_price);
        parcel.writeString(this.hint_text);
        parcel.writeString(this.quick_checkout);
        // A marker byte of 0 means null and 1 means a list follows; the constructor checks for
        // exactly 1.
        if (this.layout_blocks == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.layout_blocks);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentFee> CREATOR = new Parcelable.Creator<PaymentFee>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentFee createFromParcel(Parcel parcel) {
            return new PaymentFee(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentFee[] newArray(int i) {
            return new PaymentFee[i];
        }
    };

    protected PaymentFee(Parcel parcel) {
        this.total_price = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.hint_text = parcel.readString();
        this.quick_checkout = parcel.readString();
        // Any marker other than 1 yields a null list, which matches the 0 written for null.
        if (parcel.readByte() == 1) {
            ArrayList arrayList = new ArrayList();
            this.layout_blocks = arrayList;
            parcel.readList(arrayList, LayoutBlock.class.getClassLoader());
            return;
        }
        this.layout_blocks = null;
    }
}
