/*
 * Handles the intro dialog's close button: it records a "tutorial-closed" tracking event with no
 * properties, then dismisses the dialog.
 */
package de.talnolor.intro;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * Close Listener for the {@link IntroDialog}
 */
class IntroCloseListener implements View.OnClickListener {
    final IntroDialog dialog;
    IntroCloseListener(IntroDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tutorial-closed", new TrackingProperty[0]);
        dialog.dismiss();
    }
}
