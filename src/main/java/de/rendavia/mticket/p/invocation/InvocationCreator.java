/*
 * Parcelable creator for Invocation; newArray allocates arrays, but createFromParcel always throws
 * UnsupportedOperationException.
 */
package de.rendavia.mticket.p.invocation;

import android.os.Parcel;
import android.os.Parcelable;

final class InvocationCreator
        implements Parcelable.Creator {
    @Override
    public final Invocation createFromParcel(Parcel in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Invocation[] newArray(int size) {
        return new Invocation[size];
    }
}
