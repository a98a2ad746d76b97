/*
 * A click switches the journey details to the map through the controller's screen callback.
 */
package de.talnolor.ui.details;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final JourneyDetailsController controller;

    ReloadClickListener(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.screenCallback.showMap();
    }
}
