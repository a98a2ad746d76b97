/*
 * Wraps a list of layout blocks and passes it through Android Parcels by writing the count and
 * then each block, and on reading takes the count first and recreates that many blocks with
 * LayoutBlock.CREATOR.
 */
package de.rendavia.mticket.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;
import java.util.List;

public class LayoutBlocks implements Parcelable {
    private List<LayoutBlock> layout_blocks;

    /**
     * Starts with an empty list, so getLayoutBlocks is not null for an instance made this way.
     */
    private LayoutBlocks(){
        layout_blocks = new ArrayList<>();
    }

    LayoutBlocks(Parcel in) {
        final int size = in.readInt();
        layout_blocks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            layout_blocks.add(LayoutBlock.CREATOR.createFromParcel(in));
        }
    }

    public static final Creator<LayoutBlocks> CREATOR = new Creator<LayoutBlocks>() {
        @Override
        public LayoutBlocks createFromParcel(Parcel in) {
            return new LayoutBlocks(in);
        }

        @Override
        public LayoutBlocks[] newArray(int size) {
            return new LayoutBlocks[size];
        }
    };

    // model methods

    public final List<LayoutBlock> getLayoutBlocks(){
        return layout_blocks;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count must come first: the Parcel constructor reads it to know how many blocks
        // follow.
        dest.writeInt(layout_blocks.size());
        for (LayoutBlock layoutBlock : layout_blocks) {
            layoutBlock.writeToParcel(dest, flags);
        }
    }
}
