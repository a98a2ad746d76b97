/*
 * Wraps a single message string and carries it across Parcels. The Parcel constructor is private,
 * so CREATOR, which is declared inside the class, is the way to unparcel it.
 */
package de.rendavia.mticket.model.response2;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusMessage implements Parcelable {

    private String message;

    public final String getMessage() {
        return this.message;
    }

    public final boolean hasMessage() {
        String str = this.message;
        // Uses trim rather than isGraphic: "  " gives false and " ok " gives true.
        return str != null && str.trim().length() > 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.message);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StatusMessage> CREATOR = new Parcelable.Creator<StatusMessage>() {
        @Override // android.os.Parcelable.Creator
        public final StatusMessage createFromParcel(Parcel parcel) {
            return new StatusMessage(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final StatusMessage[] newArray(int i) {
            return new StatusMessage[i];
        }
    };

    private StatusMessage(Parcel parcel) {
        this.message = parcel.readString();
    }

    public StatusMessage() {
    }
}
