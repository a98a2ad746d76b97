/*
 * A Runnable that hands one permission-request result to each listener in the app's
 * eventListeners, passing the request code, permissions and grant results unchanged.
 */
package de.talnolor.app;

import de.talnolor.app.permission.AppEventListener;

class AppEventNotifier implements Runnable {

    final int requestCode;

    final String[] permissions;

    final int[] grantResults;

    final TalnolorBaseApp app;

    AppEventNotifier(TalnolorBaseApp talnolorBaseApp, int i, String[] permissions, int[] grantResults) {
        this.app = talnolorBaseApp;
        this.requestCode = i;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        // Listeners are called in the collection's iteration order, on whatever thread runs this.
        for (AppEventListener listener : this.app.eventListeners) {
            listener.onRequestPermissionsResult(this.requestCode, this.permissions, this.grantResults);
        }
    }
}
