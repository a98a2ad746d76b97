/*
 * Holds the customer data form as layout blocks, together with the shop's flag saying whether a
 * logged in customer is needed. It also keeps a client-side confirmed flag. As a Parcelable it
 * writes the blocks, then the flag, then confirmed, and the Parcel constructor reads them in that
 * same order.
 */
package de.rendavia.mticket.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer data form: its blocks of fields and whether it needs a logged in customer.
 */
public class SelectionModel implements Parcelable {

    private List<LayoutBlock> layout_blocks = new ArrayList<>();
    private boolean authentication_required;
    /**
     * Being transient, Gson neither reads nor writes this flag, so it never comes from the
     * server's json. writeToParcel does write it, so it survives the trip between screens.
     */
    private transient boolean confirmed;

    public SelectionModel(List<LayoutBlock> layoutBlocks) {
        // A null list of blocks is replaced by an empty one, so a model built here never holds
        // null blocks.
        this.layout_blocks = layoutBlocks != null ? layoutBlocks : new ArrayList<LayoutBlock>();
    }

    protected SelectionModel(Parcel in) {
        layout_blocks = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        authentication_required = in.readByte() != 0;
        // Read last, matching writeToParcel, which writes confirmed after authentication_required.
        confirmed = in.readByte() != 0;
    }

    public final List<LayoutBlock> getLayoutBlocks() {
        return layout_blocks;
    }

    public final boolean isAuthenticationRequired() {
        return authentication_required;
    }

    /**
     * Whether the data was read with the customer's login, i.e. is confirmed by the shop.
     */
    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public final boolean isConfirmed() {
        return confirmed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeParcelableCollection(dest, layout_blocks, flags);
        dest.writeByte((byte) (authentication_required ? 1 : 0));
        // The client-side confirmation goes into the parcel even though the shop never sends it.
        dest.writeByte((byte) (confirmed ? 1 : 0));
    }

    public static final Creator<SelectionModel> CREATOR = new Creator<SelectionModel>() {
        @Override
        public SelectionModel createFromParcel(Parcel in) {
            return new SelectionModel(in);
        }

        @Override
        public SelectionModel[] newArray(int size) {
            return new SelectionModel[size];
        }
    };
}
