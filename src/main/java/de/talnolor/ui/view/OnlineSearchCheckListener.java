/*
 * Stores each change of the checked state of a compound button as the on/off mode in the app
 * preferences.
 */
package de.talnolor.ui.view;

import android.widget.CompoundButton;

import de.talnolor.app.AppPreferences;

class OnlineSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OnlineOfflineSearchButton button;

    OnlineSearchCheckListener(OnlineOfflineSearchButton button) {
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getInstance().setRmsOnOffMode(isChecked);
    }
}
