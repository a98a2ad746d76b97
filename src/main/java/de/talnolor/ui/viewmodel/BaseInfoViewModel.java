package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.adapter.CustomListAdapter;

/**
 * A location row with the information lists of the location: a primary and a secondary list of
 * messages, and whether they are filtered.
 */
public abstract class BaseInfoViewModel extends LocationViewModel {

    public BaseInfoViewModel(@NonNull Context context, @Nullable GeoLocation location) {
        super(context, location);
    }

    @Nullable
    public abstract CustomListAdapter getPrimaryAdapter();

    @Nullable
    public abstract CustomListAdapter getSecondaryAdapter();

    public abstract boolean isFiltered();
}
