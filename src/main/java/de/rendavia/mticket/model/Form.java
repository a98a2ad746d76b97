/*
 * Carries three strings (action, method, encoding) across Android Parcel boundaries. writeToParcel
 * writes them in one order, and the protected constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package de.rendavia.mticket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Form implements Parcelable {
    private String action;
    private String method;
    private String encoding;

    public final String getAction() {
        return action;
    }

    public final String getEncoding() {
        return encoding;
    }

    public static final Parcelable.Creator<Form> CREATOR = new Parcelable.Creator<Form>() {
        public Form createFromParcel(Parcel in) {
            return new Form(in);
        }

        public Form[] newArray(int size) {
            return new Form[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly; a Parcel stores no field names, so swapping
     * two reads would silently exchange the values.
     */
    protected Form(Parcel in) {
        action = in.readString();
        method = in.readString();
        encoding = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(method);
        dest.writeString(encoding);
    }
}
