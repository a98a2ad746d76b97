package de.talnolor.maps.screen;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

class LiveMapButtonClickListener implements View.OnClickListener {
    final LiveMapSettingsTab screen;

    LiveMapButtonClickListener(final LiveMapSettingsTab screen) {
        this.screen = screen;
    }

    /**
     * OK goes back to the parent screen. The trainposmode button opens the mode picker through
     * showTrainPosModeDialog().
     */
    public void onClick(View v) {
        if (v.getId() == R.id.button_livemap_ok) {
            this.screen.getViewNavigator().navigate(this.screen.parentScreen, null, 9);
        } else if (v.getId() == R.id.button_livemap_trainposmode) {
        	this.screen.showTrainPosModeDialog();
        }

    }
}
