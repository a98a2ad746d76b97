package de.talnolor.home.screen;

import java.util.TimerTask;

import de.talnolor.utils.AppInfo;

/**
 * Runs on the refresh timer's thread and reloads the home modules on the main thread
 * (HOME_MODULE_AUTO_REFRESH_INTERVAL).
 */
class AutoRefreshTask extends TimerTask {
    final HomeFragment fragment;

    AutoRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppInfo.runOnUiThread(fragment::startLocationUpdates);
    }
}
