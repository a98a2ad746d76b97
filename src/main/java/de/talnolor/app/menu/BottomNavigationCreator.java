package de.talnolor.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of the bottom navigation provider. The provider writes nothing to a parcel, so
 * none is read back.
 */
final class BottomNavigationCreator implements Parcelable.Creator<TalnolorBottomNavigationProvider> {

    @Override
    public TalnolorBottomNavigationProvider createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public TalnolorBottomNavigationProvider[] newArray(int size) {
        return new TalnolorBottomNavigationProvider[size];
    }
}
