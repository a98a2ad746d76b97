/*
 * Applies the answer from the tracking dialog. An unchanged answer returns at once; otherwise the
 * preference is saved, tracking is either started with the application context or stopped
 * entirely, and the optional callback is told the change is done.
 */
package de.talnolor.ui.details;

import de.talnolor.main.ChoiceListener;
import de.talnolor.tracking.TrackingManager;

class TrackingConfirmListener implements ChoiceListener {
    final DoneCallback callback;
    final TrackingSetting setting;

    TrackingConfirmListener(TrackingSetting setting, DoneCallback callback) {
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean ok, int pos) {
        if (ok == setting.fragment.appConfig.isTrackingEnabled()) return;

        setting.fragment.appConfig.setTracking(ok);
        if (ok) {
            // now we need to make sure that tracking is started
            TrackingManager.startTracking(setting.fragment.getContext().getApplicationContext());
        } else {
            // stop tracking
            TrackingManager.stopAll();
        }
        if (callback != null) {
            callback.onDone();
        }
    }
}
