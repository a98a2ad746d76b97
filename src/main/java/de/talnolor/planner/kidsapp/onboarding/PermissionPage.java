/*
 * Static layout page that asks for location permission when the user moves on. onNext starts a
 * permission request and advances only through PermissionResultCallback, once access is granted.
 * On denial it shows a dialog whose only button opens the app settings, and the page stays where
 * it is.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.app.AlertDialog;
import android.support.annotation.NonNull;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.app.permission.PermissionRequester;

import es.treenovum.desktop_app.ui.R;

public class PermissionPage extends LayoutPage {

    private final PermissionRequester permissionRequest;

    public PermissionPage(TalnolorActivityHost host) {
        super(host.getContext(), R.layout.haf_view_kidsapp_onboarding_page_permission);
        // The checker given here is the same kind KidsAppOnboarding uses to decide whether
        // onboarding is still needed.
        permissionRequest = new PermissionRequester(host.getSearchRequester(), new LocationPermissionChecker(host.getContext()), null, null);
    }

    @Override
    public void onNext(@NonNull Runnable goNext) {
        permissionRequest.request(new PermissionResultCallback(this, goNext));
    }

    final void showSettingsDialog() {
        // The dialog is built as not cancelable and has only a positive button, so that button is
        // its only way out.
        new AlertDialog.Builder(context)
                .setMessage(R.string.haf_kids_onboarding_allow_locations_in_settings)
                .setPositiveButton(R.string.haf_settings, new SettingsDialogClickListener(this))
                .setCancelable(false)
                .create().show();
    }
}
