/*
 * Writes the state of the live map check boxes into the shared LiveMapSettings and then tells its
 * listener. The train numbers box drives the line number status, and the trains-without-rt box
 * drives the trains-without-rt status.
 */
package de.talnolor.maps.screen;

import android.widget.CompoundButton;

import de.talnolor.maps.overlay.LineNumberStatus;
import de.talnolor.maps.overlay.TrainsWithoutRtStatus;

import es.treenovum.desktop_app.ui.R;

class LiveMapCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LiveMapSettingsTab screen;

    LiveMapCheckedChangeListener(final LiveMapSettingsTab screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.check_livemap_trainnumbers) {
            this.screen.liveMapData.setLineNumberStatus(buttonView.isChecked() ? LineNumberStatus.Activated : LineNumberStatus.Deactivated);
        } else if (buttonView.getId() == R.id.check_livemap_trains_without_rt) {
            this.screen.liveMapData.setTrainsWithoutRtStatus(buttonView.isChecked() ? TrainsWithoutRtStatus.Activated : TrainsWithoutRtStatus.Deactivated);
        }

        // This runs for every id, so even a button that matches neither branch triggers a
        // notification.
        this.screen.liveMapData.notifyListener();
    }
}
