/*
 * A correction whose new value is an integer. The Parcel constructor and writeToParcel handle the
 * base Correction fields first and then the int, keeping the subclass data behind the base data in
 * the parcel.
 */
package de.rendavia.mticket.model.validation;

import android.os.Parcel;
import android.os.Parcelable;

public class SubProductCorrection extends Correction {

    /**
     * Defaults to 0 when the object is built with the no-argument constructor.
     */
    private int corrected_value;

    public SubProductCorrection() {
    }

    public SubProductCorrection(Parcel source) {
        readFromParcel(source);
    }

    public final int getCorrectedValue() {
        return corrected_value;
    }

    /**
     * Final so the constructor's call always reads base fields first and then exactly one int.
     */
    @Override
    protected final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        corrected_value = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(corrected_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubProductCorrection> CREATOR = new Parcelable.Creator<>() {

        @Override
        public SubProductCorrection createFromParcel(Parcel source) {
            return new SubProductCorrection(source);
        }

        @Override
        public SubProductCorrection[] newArray(int size) {
            return new SubProductCorrection[size];
        }

    };

    @Override
    public String toString() {
        return "SubProductCorrection [" + super.toString() + ", corrected_value=" + corrected_value + "]";
    }

}
