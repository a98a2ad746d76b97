package de.talnolor.home.takemethere;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.viewmodel.LocationViewModel;

/**
 * A point of interest on a page of the nearby module; every entry but the last of a page has a
 * divider below it.
 */
public class NearbyPoiViewModel extends LocationViewModel {

    private boolean showDivider;

    public NearbyPoiViewModel(Context context, GeoLocation location) {
        super(context, location);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isShowDivider() {
        return showDivider;
    }
}
