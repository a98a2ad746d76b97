/*
 * A service connection that stores the bound navigation service on the app and announces it to the
 * app's navigationServiceListener when one is set.
 */
package de.talnolor.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.talnolor.navigation.NavigationBinder;

class NavigationServiceConnection implements ServiceConnection {

    final TalnolorBaseApp app;

    NavigationServiceConnection(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Any other binder type is rejected with IllegalArgumentException. The service is stored
        // before the listener runs, so the listener can also read it from the app.
        if (iBinder instanceof NavigationBinder) {
            this.app.navigationService = ((NavigationBinder) iBinder).getService();
            if (this.app.navigationServiceListener != null) {
                this.app.navigationServiceListener.onServiceAvailable(this.app.navigationService);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Unexpected binder " + iBinder.getClass().getName());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
