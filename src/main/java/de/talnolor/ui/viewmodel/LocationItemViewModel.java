/*
 * Adds a display name, a subtitle, a history flag and a divider colour to the location row. The
 * name and subtitle setters call changed(); the history and divider setters do not, so their
 * values are seen only when next read.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.GeoLocation;

/**
 * A location search suggestion: its (highlighted) name, a subtitle, whether it comes from the
 * history, and the colour of the divider below it.
 */
public class LocationItemViewModel extends LocationViewModel {

    @Nullable
    private CharSequence name;
    @Nullable
    private CharSequence subtitle;
    private boolean history;
    private int dividerColor;

    public LocationItemViewModel(@NonNull Context context, @Nullable GeoLocation location) {
        super(context, location);
    }

    public void setName(@Nullable CharSequence name) {
        this.name = name;
        changed();
    }

    @Override
    public CharSequence getLocationName() {
        // A null name falls back to the base name: the location's own name, or an empty string
        // without a location.
        return name != null ? name : super.getLocationName();
    }

    public void setSubtitle(@Nullable CharSequence subtitle) {
        this.subtitle = subtitle;
        changed();
    }

    @Nullable
    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isHistory() {
        return history;
    }

    public void setDividerColor(@ColorRes int colorRes) {
        // The colour resource is resolved to a colour value once, here, so getDividerColor returns
        // a colour, not a resource id.
        this.dividerColor = ContextCompat.getColor(context, colorRes);
    }

    public int getDividerColor() {
        return dividerColor;
    }
}
