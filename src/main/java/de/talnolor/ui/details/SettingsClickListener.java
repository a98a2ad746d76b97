/*
 * Opens the app settings through AppInfo when the settings button of the permission message is
 * tapped.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.view.View;

import de.talnolor.utils.AppInfo;

class SettingsClickListener implements  View.OnClickListener {

    private Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        AppInfo.openAppSettings(context);
    }
}
