/*
 * The snackbar's action: a tap opens the app's settings page through AppInfo, using the fragment's
 * context.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.utils.AppInfo;

class PermissionSettingsClickListener implements View.OnClickListener {

    final LocationSearchFragment fragment;

    PermissionSettingsClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppInfo.openAppSettings(fragment.getContext());
    }
}
