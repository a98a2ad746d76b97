package de.talnolor.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of the drawer provider. The provider writes nothing to a parcel, so none is
 * read back.
 */
final class DrawerCreator implements Parcelable.Creator<TalnolorDrawerProvider> {

    @Override
    public TalnolorDrawerProvider createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public TalnolorDrawerProvider[] newArray(int size) {
        return new TalnolorDrawerProvider[size];
    }
}
