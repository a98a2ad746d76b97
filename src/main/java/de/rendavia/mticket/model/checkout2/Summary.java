/*
 * Holds the summary part of a priced cart: the layout blocks shown on the summary page and the
 * errors that concern the whole cart. As a Parcelable it writes both lists through
 * ParcelableUtils, layout blocks first and errors second. The Parcel constructor reads them in
 * that order, so the two methods must change together.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.validation.ValidationError;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary part of a priced cart: the fields shown on the summary page and the errors of the
 * whole cart.
 */
public class Summary implements Parcelable {

    /**
     * Starts as an empty list; getLayoutBlocks returns whatever this field holds, without a null
     * check.
     */
    private List<LayoutBlock> layout_blocks = new ArrayList<>();
    /**
     * Unlike the layout blocks, this field has no default; hasErrors treats null the same as an
     * empty list.
     */
    private List<ValidationError> errors;

    public Summary() {
    }

    protected Summary(Parcel in) {
        layout_blocks = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        // Errors are read after the layout blocks, matching the write order in writeToParcel.
        errors = ParcelableUtils.readParcelableList(in, ValidationError.class.getClassLoader());
    }

    public final List<LayoutBlock> getLayoutBlocks() {
        return layout_blocks;
    }

    public final boolean hasErrors() {
        // Checking this first lets a caller tell the two cases apart: a cart-wide error blocks the
        // summary, while a null or empty list means the cart has none.
        return errors != null && !errors.isEmpty();
    }

    public final List<ValidationError> getErrors() {
        return errors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeParcelableCollection(dest, layout_blocks, flags);
        // Written second, even when the list is null, so that the reader's second list lines up
        // with this one.
        ParcelableUtils.writeParcelableCollection(dest, errors, flags);
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };
}
