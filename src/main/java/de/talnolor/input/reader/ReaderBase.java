package de.talnolor.input.reader;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

/**
 * A reader of locations from outside input (tags, codes); a read location goes to the pick
 * listener with the reader's request code.
 */
public abstract class ReaderBase {
    protected final Context context;
    protected final AddressPickListener callback;
    protected final int requestCode;

    protected ReaderBase(Context context, AddressPickListener callback, int requestCode) {
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public void onLocationRead(@Nullable GeoLocation location) {
        callback.onLocationPicked(location, requestCode);
    }
}
