/*
 * Immutable record that pairs a string guid with an ExternalProduct and the moment the record was
 * made, and can travel through an Android Parcel. The public constructor stamps the creation time
 * from the current clock, so a freshly made record always has a date. The parcel form writes that
 * time as epoch milliseconds, with -1 standing for null.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class ExternalProductCache implements Parcelable
{
    private final String mGuid;
    private final ExternalProduct mExternalProduct;
    private final Date mCreatedAt;

    public ExternalProductCache(final String guid, final ExternalProduct externalProduct)
    {
        mGuid = guid;
        mExternalProduct = externalProduct;
        // Stamped once, here. A copy rebuilt from a Parcel keeps the original time, not the time
        // it was rebuilt.
        mCreatedAt = new Date();
    }

    protected ExternalProductCache(final Parcel in)
    {
        mGuid = in.readString();
        // ExternalProduct's class loader lets the parcel find and rebuild the wrapped class.
        mExternalProduct = in.readParcelable(ExternalProduct.class.getClassLoader());

        long createdAtLong = in.readLong();
        mCreatedAt = createdAtLong != -1 ? new Date(createdAtLong) : null;
    }

    public String getGuid()
    {
        return mGuid;
    }

    public ExternalProduct getExternalProduct()
    {
        return mExternalProduct;
    }

    public Date getCreatedAt()
    {
        return mCreatedAt;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(mGuid);
        dest.writeParcelable(mExternalProduct, flags);
        // Must stay in step with the constructor's read order: guid, product, then the time.
        dest.writeLong(mCreatedAt != null ? mCreatedAt.getTime() : -1);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<ExternalProductCache> CREATOR = new Creator<ExternalProductCache>()
    {
        @Override
        public ExternalProductCache createFromParcel(final Parcel in)
        {
            return new ExternalProductCache(in);
        }

        @Override
        public ExternalProductCache[] newArray(int size)
        {
            return new ExternalProductCache[size];
        }
    };

    @Override
    public String toString()
    {
        return "ExternalProductCache{" +
                "mGuid='" + mGuid + '\'' +
                ", mExternalProduct=" + mExternalProduct +
                ", mCreatedAt=" + mCreatedAt +
                '}';
    }
}
