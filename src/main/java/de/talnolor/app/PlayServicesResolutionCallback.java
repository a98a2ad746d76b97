/*
 * Handles a failed security provider install reported by ProviderInstaller. Errors that Google
 * Play services marks as user-resolvable get its error dialog; all other errors get a plain
 * message.
 */
package de.talnolor.app;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class PlayServicesResolutionCallback implements ProviderInstaller.ProviderInstallListener {

    final TalnolorBaseApp app;

    PlayServicesResolutionCallback(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Request code 1 is passed to the error dialog, so the result of the resolution activity
        // comes back to the app under that code.
        if (availability.isUserResolvableError(i)) {
            availability.showErrorDialogFragment(this.app, i, 1);
        } else {
            ViewUtils.showMessage(this.app.getContext(), this.app.getResources().getString(R.string.haf_error_install_playservices), false);
        }
    }
}
