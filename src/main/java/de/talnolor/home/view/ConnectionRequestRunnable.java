/*
 * Whatever thread runs this, it only posts a ConnectionRequestTask to the UI thread, where the
 * request screen is then built.
 */
package de.talnolor.home.view;

import de.talnolor.utils.AppInfo;

class ConnectionRequestRunnable implements Runnable {
    final HomeModuleConnectionRequestView view;

    ConnectionRequestRunnable(HomeModuleConnectionRequestView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AppInfo.runOnUiThread(new ConnectionRequestTask(this));
    }
}
