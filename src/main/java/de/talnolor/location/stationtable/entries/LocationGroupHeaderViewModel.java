/*
 * Exposes a location header for a grouped station list by wrapping a BoldTitleViewModel and
 * forwarding name, text style, distance visibility and position to it. Only setCurrentPosition
 * changes state; it passes the new position to the wrapped model and raises two property-change
 * notifications so the bound views re-read it.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.proguard.KeepViewModel;
import de.talnolor.ui.viewmodel.LocationViewModel;

@KeepViewModel
public class LocationGroupHeaderViewModel extends BaseObservable {

    @NonNull
    private final LocationViewModel headerModel;

    public LocationGroupHeaderViewModel(@NonNull Context context, @NonNull GeoLocation location, @Nullable GeoPoint currentPosition) {
        // The wrapped model is created once here and never replaced; every getter reads through
        // it.
        headerModel = new BoldTitleViewModel(context, location, currentPosition);
    }

    public void setCurrentPosition(@Nullable GeoPoint currentPosition) {
        // A null position is passed through unchanged, and the notifications fire even if the
        // position is the same.
        headerModel.setCurrentPosition(currentPosition);
        notifyPropertyChanged(87);
        notifyPropertyChanged(86);
    }

    public CharSequence getLocationName() {
        return headerModel.getLocationName();
    }

    public Typeface getTextStyle() {
        return headerModel.getTextStyle();
    }

    @Bindable
    public boolean isHideDistanceView() {
        return headerModel.isHideDistanceView();
    }

    @Bindable
    @Nullable
    public GeoPoint getCurrentLocation() {
        return headerModel.getCurrentPosition();
    }

    public GeoLocation getLocation() {
        return headerModel.getLocation();
    }
}
