/*
 * Rebuilds LibrarySimpleProduct objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays for Android's Parcelable unmarshalling; LibrarySimpleProduct.CREATOR
 * holds an instance.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for {@link LibrarySimpleProduct}.
 */
final class LibrarySimpleProductCreator implements Parcelable.Creator<LibrarySimpleProduct> {

    @Override
    public final LibrarySimpleProduct[] newArray(final int size) {
        // Every slot starts as null, and the caller fills it.
        return new LibrarySimpleProduct[size];
    }

    @Override
    public final LibrarySimpleProduct createFromParcel(final Parcel in) {
        return new LibrarySimpleProduct(in);
    }

}
