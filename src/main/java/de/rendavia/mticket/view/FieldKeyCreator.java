/*
 * Rebuilds a FieldKey from a Parcel, and newArray returns a typed FieldKey array; FieldKey.CREATOR
 * uses this class.
 */
package de.rendavia.mticket.view;

import android.os.Parcel;
import android.os.Parcelable;

final class FieldKeyCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new FieldKey[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new FieldKey(source);
    }

}
