/*
 * Raw-typed Parcelable creator behind TmsReference.CREATOR that rebuilds references from a parcel
 * and allocates TmsReference arrays.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

final class TmsReferenceCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TmsReference[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TmsReference(source);
    }
}
