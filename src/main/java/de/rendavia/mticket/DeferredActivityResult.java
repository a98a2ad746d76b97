/*
 * Holds one activity result (request code, result code and an Intent that may be null) as an
 * immutable Parcelable, so it can be kept and written into saved state. The Parcel constructor and
 * writeToParcel must use the same field order: two ints, then the Intent.
 */
package de.rendavia.mticket;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity result that arrived while its fragment could not take it; RenteroFragment replays
 * it later and keeps it across a state save.
 */
public final class DeferredActivityResult implements Parcelable {

    public static final Parcelable.Creator<DeferredActivityResult> CREATOR = new TicketParcelCreator();

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public DeferredActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    DeferredActivityResult(Parcel in) {
        requestCode = in.readInt();
        resultCode = in.readInt();
        // Uses Intent's class loader to read the nested Parcelable. A null Intent written by
        // writeParcelable reads back as null.
        data = in.readParcelable(Intent.class.getClassLoader());
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: requestCode, then resultCode, then
        // data.
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeParcelable(data, flags);
    }
}
