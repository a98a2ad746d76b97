package de.talnolor.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

// creator that does not restore any provider from a parcel
final class TalnolorDrawerProviderCreator implements Parcelable.Creator {

    /**
     * Both untyped creator methods delegate to the typed variants below.
     */
    @Override
    public Object createFromParcel(final Parcel source) {

        return createProvider(source);
    }

    @Override
    public Object[] newArray(final int size) {

        return newProviderArray(size);
    }

    /**
     * @param source parcel to read from
     * @return always null
     */
    public TalnolorDrawerProvider createProvider(final Parcel source) {

        return null;
    }

    /**
     * @param size requested size
     * @return always an empty array
     */
    public TalnolorDrawerProvider[] newProviderArray(final int size) {

        // The requested size is ignored; callers always get a zero-length array.
        return new TalnolorDrawerProvider[0];
    }
}
