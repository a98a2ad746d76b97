/*
 * Holds layout blocks and parcels them by hand: a count followed by each block's own data, with no
 * per-element class name. The reader takes the count and then calls LayoutBlock.CREATOR that many
 * times. Both sides must therefore agree on the count and on LayoutBlock's own Parcel format.
 */
package de.rendavia.mticket.model.response2;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayoutContainer implements Parcelable {

    private List<LayoutBlock> layout_blocks;

    /**
     * Both constructors set a non-null list, which writeToParcel relies on when it calls size().
     */
    private LayoutContainer() {
        this.layout_blocks = new ArrayList();
    }

    public final List<LayoutBlock> getLayoutBlocks() {
        return this.layout_blocks;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.layout_blocks.size());
        Iterator<LayoutBlock> it = this.layout_blocks.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LayoutContainer> CREATOR = new Parcelable.Creator<LayoutContainer>() {
        @Override // android.os.Parcelable.Creator
        public final LayoutContainer createFromParcel(Parcel parcel) {
            return new LayoutContainer(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final LayoutContainer[] newArray(int i) {
            return new LayoutContainer[i];
        }
    };

    LayoutContainer(Parcel parcel) {
        int readInt = parcel.readInt();
        this.layout_blocks = new ArrayList();
        for (int i = 0; i < readInt; i++) {
            // Each call consumes one block's data from the Parcel. Reading fewer or more blocks
            // than the written count would misalign anything read after this container.
            this.layout_blocks.add(LayoutBlock.CREATOR.createFromParcel(parcel));
        }
    }
}
