/*
 * Parcel creator behind Resource.CREATOR; builds instances from a Parcel and allocates sized
 * arrays.
 */
package de.rendavia.mticket.model.resource;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceCreator implements Parcelable.Creator<Resource> {
    public final Resource[] newArray(int size) {
        return new Resource[size];
    }

    public final Resource createFromParcel(Parcel input) {
        return new Resource(input);
    }
}
