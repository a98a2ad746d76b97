/*
 * The snackbar action handler for ImagePicker; a click calls AppInfo.rateApp with the picker's
 * activity.
 */
package de.talnolor.utils;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ImagePicker picker;

    SettingsClickListener(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        AppInfo.rateApp(picker.activity);
    }

}
