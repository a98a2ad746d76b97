package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.component.MapOptions;

/**
 * Opens a full map above the current screen when the app has no map stack of its own.
 */
class FallbackMapClickListener implements View.OnClickListener {

    final HomeModuleMapView view;

    FallbackMapClickListener(HomeModuleMapView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.trackModulePressed();
        BasicMapScreen screen = new BasicMapScreen("home", view.app, view.app.getScreenNavigation().getCurrentScreen(true));
        if (view.foundLocation != null) {
            screen.applyMapOptions(new MapOptions().setBounds(new GeoPoint[]{view.foundLocation}).setDefaultZoom(15.0F));
        } else {
            screen.zoomToDefault();
        }
        view.app.getScreenNavigation().showScreen(screen, null, "home", 7);
    }
}
