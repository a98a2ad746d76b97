/*
 * Carries one int position through view state saving. writeToParcel writes the superclass state
 * and then the position, and the Parcel constructor reads them back in that order. The Parcelable
 * constructor leaves position at 0.
 */
package de.talnolor.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saves and restores a position.
 */
class SavedPositionState extends View.BaseSavedState {
    int position;

    public SavedPositionState(Parcelable parcel) {
        super(parcel);
    }

    SavedPositionState(Parcel in) {
        super(in);
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<SavedPositionState> CREATOR =
            new SavedPositionStateCreator();
}
