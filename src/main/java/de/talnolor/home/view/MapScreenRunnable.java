/*
 * Waits one second and then posts MapScreenCreatedRunnable to the UI thread. That runnable calls
 * back into hasMapStack to choose the click listener for the preview map.
 */
package de.talnolor.home.view;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;
import java.util.List;

class MapScreenRunnable implements Runnable {
    final HomeModuleMapView view;

    MapScreenRunnable(HomeModuleMapView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks whichever thread runs this, so it has to run off the UI thread; an
            // interrupt just ends the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // ignore
        }
        AppInfo.runOnUiThread(new MapScreenCreatedRunnable(this));
    }

    final boolean hasMapStack() {
        List<String> stackNames = Arrays.asList(view.app.getContext().getResources().getStringArray(R.array.haf_nav_stacknames));
        // The custom stack config counts only when it is set to a non-empty value, since the empty
        // default here stands for "not configured".
        return stackNames.contains("livemap")
                || stackNames.contains("mobilitymap")
                || !"".equals(AppConfig.getInstance().getString("POSTAUTO_HOME_MODULE_MAP_CONFIG_WITHOUT_STACK", ""));
    }
}
