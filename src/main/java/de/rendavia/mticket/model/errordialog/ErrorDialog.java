/*
 * Holds the message and buttons of an error dialog and passes them between Android components by
 * writing the whole object as one JSON string into the Parcel and parsing it back with the shared
 * Gson instance. When the JSON set buttons to null, getButtons returns an empty list, so callers
 * can iterate without a null check.
 */
package de.rendavia.mticket.model.errordialog;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.common.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of an error answer of the shop: the message to show and the buttons of the dialog.
 */
public class ErrorDialog implements Parcelable {

    private String message;
    private List<ErrorDialogButton> buttons = new ArrayList<>();

    public final String getMessage() {
        return message;
    }

    public final List<ErrorDialogButton> getButtons() {
        return buttons != null ? buttons : new ArrayList<ErrorDialogButton>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object goes in as one JSON string, and createFromParcel reads exactly that one
        // string back, so both sides must keep this single-value format.
        dest.writeString(GsonProvider.getGson().toJson(this));
    }

    public static final Creator<ErrorDialog> CREATOR = new Creator<ErrorDialog>() {
        @Override
        public ErrorDialog createFromParcel(Parcel in) {
            return GsonProvider.getGson().fromJson(in.readString(), ErrorDialog.class);
        }

        @Override
        public ErrorDialog[] newArray(int size) {
            return new ErrorDialog[size];
        }
    };
}
