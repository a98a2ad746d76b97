/*
 * Rebuilds SavedPositionState objects by handing the parcel to their parcel constructor, and makes
 * arrays of the requested size for the parcel framework.
 */
package de.talnolor.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link SavedPositionState} back from a parcel.
 */
class SavedPositionStateCreator implements Parcelable.Creator<SavedPositionState> {

    @Override
    public SavedPositionState createFromParcel(Parcel in) {
        return new SavedPositionState(in);
    }

    @Override
    public SavedPositionState[] newArray(int size) {
        return new SavedPositionState[size];
    }
}
