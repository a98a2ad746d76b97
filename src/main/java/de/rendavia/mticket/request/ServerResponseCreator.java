/*
 * Parcel creator that rebuilds a ServerResponse through its package-private Parcel constructor and
 * allocates typed arrays.
 */
package de.rendavia.mticket.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerResponseCreator implements Parcelable.Creator {
    @Override
    public final ServerResponse[] newArray(int size) {
        return new ServerResponse[size];
    }

    @Override
    public final ServerResponse createFromParcel(Parcel source) {
        return new ServerResponse(source);
    }
}
