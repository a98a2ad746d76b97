/*
 * Opens a full map screen when the home map module is tapped. The target stack is picked from the
 * configured navigation stack names, with mobilitymap checked first and then livemap, and a
 * BasicMapScreen already on that stack is reused. If neither stack exists, a new screen on the
 * home stack uses the map configuration named in app config. The map then either gets bounds
 * around the view's found location or zooms to its default.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;

class MapClickListener implements View.OnClickListener {

    final HomeModuleMapView view;

    MapClickListener(HomeModuleMapView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.trackModulePressed();
        String[] stackNames = view.app.getContext().getResources().getStringArray(R.array.haf_nav_stacknames);
        BasicMapScreen screen;
        int label;
        String stack;
        // When both map stacks are configured, mobilitymap wins because it is checked first.
        if (Arrays.asList(stackNames).contains("mobilitymap")) {
            stack = "mobilitymap";
            label = 12;
            TalnolorFragment existing = view.app.getScreenNavigation().getStackScreen("mobilitymap");
            // A stack screen that is missing or of another type is replaced by a new
            // BasicMapScreen rather than cast.
            screen = existing instanceof BasicMapScreen ? (BasicMapScreen) existing : new BasicMapScreen("mobilitymap", view.app, null);
        } else if (Arrays.asList(stackNames).contains("livemap")) {
            stack = "livemap";
            label = 12;
            TalnolorFragment existing = view.app.getScreenNavigation().getStackScreen("livemap");
            screen = existing instanceof BasicMapScreen ? (BasicMapScreen) existing : new BasicMapScreen("livemap", view.app, null);
        } else {
            stack = "home";
            label = 7;
            // Falls back to "mobilitymap" as the configuration name when the key is absent.
            String customStackName = AppConfig.getInstance().getString("POSTAUTO_HOME_MODULE_MAP_CONFIG_WITHOUT_STACK", "mobilitymap");
            // Unlike the stack branches, which pass null, this one passes the current screen to
            // the new map screen.
            screen = new BasicMapScreen(customStackName, view.app, view.app.getScreenNavigation().getCurrentScreen(true));
        }

        // Every branch above assigns screen from a cast of a checked instance or from a
        // constructor, so this check passes whenever one of those branches completes.
        if (screen != null) {
            if (view.foundLocation != null) {
                // A one-point bounds array with a default zoom of 15 targets the found location.
                screen.applyMapOptions(new MapOptions().setBounds(new GeoPoint[]{view.foundLocation}).setDefaultZoom(15.0F));
            } else {
                screen.zoomToDefault();
            }
            view.app.getScreenNavigation().showScreen(screen, null, stack, label);
        }
    }
}
