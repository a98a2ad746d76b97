/*
 * Bundles a BaseProduct with its own separate list of layout blocks and a list of validation
 * errors, all carried together through an Android Parcel. The cart item comes from the wrapped
 * product. getLayoutBlocks binds that item into this object's blocks on its first call, using the
 * same lazy, run-once scheme that BaseProduct uses for its own blocks.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.validation.ValidationError;

import java.util.List;

public class ExternalProduct extends BaseModel implements Parcelable, BlockHolder
{
    private BaseProduct product;
    private List<LayoutBlock> layout_blocks;
    private List<ValidationError> errors;

    /**
     * Indicates if {@link LayoutBlock}s have been processed.
     */
    private transient boolean blocksBound = false;

    public ExternalProduct()
    {
        super();
    }


    @Override
    public final CartItem getItem()
    {
        // Null when no product is wrapped.
        return product != null ? product.getItem() : null;
    }

    /**
     * @return {@link #layout_blocks}
     */
    @Override
    public final List<LayoutBlock> getLayoutBlocks()
    {
        // The flag is set even when product is null, so blocks left unbound in that case are not
        // revisited by later calls.
        if(!this.blocksBound) {
            // Provide identifier to all blocks.
            this.blocksBound = true;

            for(LayoutBlock block: this.layout_blocks) {
                if (this.product != null) {
                    block.setProductIdentifier(this.product.getItem());
                }
            }
        }
        return this.layout_blocks;
    }

    protected ExternalProduct(Parcel in)
    {
        super();

        // Read order mirrors writeToParcel: product first, then layout blocks, then errors.
        product = in.readParcelable(BaseProduct.class.getClassLoader());
        layout_blocks = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        errors = ParcelableUtils.readParcelableList(in, ValidationError.class.getClassLoader());

    }

    public final BaseProduct getProduct()
    {
        return product;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(product, flags);
        ParcelableUtils.writeParcelableCollection(dest, layout_blocks, flags);
        ParcelableUtils.writeParcelableCollection(dest, errors, flags);

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ExternalProduct> CREATOR = new Creator<ExternalProduct>()
    {
        @Override
        public ExternalProduct createFromParcel(Parcel in)
        {
            return new ExternalProduct(in);
        }

        @Override
        public ExternalProduct[] newArray(int size)
        {
            return new ExternalProduct[size];
        }
    };


}
