/*
 * Raw-typed Parcelable creator that rebuilds TmsInfo from a parcel and allocates TmsInfo arrays,
 * reached through TmsInfo.CREATOR.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

final class TmsInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TmsInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TmsInfo(source);
    }
}
