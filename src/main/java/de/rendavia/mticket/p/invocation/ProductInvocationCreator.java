/*
 * Rebuilds ProductInvocation objects from a Parcel through its Parcel constructor, which reads the
 * base Invocation field order, and allocates typed arrays.
 */
package de.rendavia.mticket.p.invocation;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductInvocationCreator
        implements Parcelable.Creator {
    @Override
    public final ProductInvocation createFromParcel(Parcel in) {
        return new ProductInvocation(in);
    }

    @Override
    public final ProductInvocation[] newArray(int size) {
        return new ProductInvocation[size];
    }
}
