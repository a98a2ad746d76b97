/*
 * Opens the full map when the preview map is tapped, centred on the current station.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.MissingConfigException;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.AppInfo;

import java.lang.ref.WeakReference;

class MapPreviewClickListener implements View.OnClickListener {
    private final TalnolorActivityHost context;
    /**
     * Held weakly so the listener, which lives as long as the preview map, does not keep the
     * target fragment in memory. get() may return null, and that null is passed on to the new
     * screen.
     */
    private final WeakReference<TalnolorFragment> targetRef;
    private final StationInfoViewModel viewModel;

    MapPreviewClickListener(TalnolorActivityHost context, TalnolorFragment targetFragment, StationInfoViewModel viewModel) {
        this.context = context;
        this.targetRef = new WeakReference<>(targetFragment);
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View view) {
        TalnolorFragment target = targetRef.get();
        BasicMapScreen mapScreen;
        try {
            // A "mobilitymap" screen is tried first. If it throws MissingConfigException, the
            // constructor without a name is used instead.
            mapScreen = new BasicMapScreen("mobilitymap", context, target);
        } catch (MissingConfigException e) {
            mapScreen = new BasicMapScreen(context, target);
        }
        GeoLocation location = viewModel.getStationLiveData().getValue();
        if (location != null) {
            // The location is added before the push and again after it. The second call passes
            // true only when AppInfo.screen is not set.
            mapScreen.addLocation(location);
        }
        context.getScreenStack().push(mapScreen, target, 7);
        if (location != null) {
            mapScreen.addLocation(location, !AppInfo.screen);
        }
    }
}
