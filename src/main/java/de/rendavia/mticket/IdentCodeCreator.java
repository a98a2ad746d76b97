/*
 * Serves as IdentCode.CREATOR, rebuilding IdentCode from a Parcel and allocating IdentCode arrays;
 * it is raw-typed, so both return Object.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

final class IdentCodeCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int length) {
        return new IdentCode[length];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new IdentCode(source);
    }
}
