/*
 * A correction whose new value is a date carried as text. Both the Parcel constructor and
 * writeToParcel handle the base Correction fields first and then append or read the one
 * corrected_value string, so the subclass data always follows the base data in the parcel.
 */
package de.rendavia.mticket.model.validation;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateCorrection extends Correction {

    private static final transient String TAG = "b";

    private static transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Kept as the raw string; nothing in this class parses it into a date.
     */
    private String corrected_value;

    public DateCorrection() {
    }

    public DateCorrection(Parcel source) {
        // The override below runs, reading the base fields and then corrected_value.
        readFromParcel(source);
    }

    public final String getCorrectedValue() {
        return corrected_value;
    }

    /**
     * Marked final so no further subclass can change the read order that the constructor relies
     * on.
     */
    @Override
    protected final void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        corrected_value = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(corrected_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DateCorrection> CREATOR = new Parcelable.Creator<>() {

        @Override
        public DateCorrection createFromParcel(Parcel source) {
            return new DateCorrection(source);
        }

        @Override
        public DateCorrection[] newArray(int size) {
            return new DateCorrection[size];
        }

    };

    @Override
    public String toString() {
        return "DateCorrection [" + super.toString() + ", corrected_value=" + corrected_value + "]";
    }

}
