/*
 * Ends a settings selection by posting a summary refresh, so the refresh runs on the UI thread
 * whichever thread calls onDone.
 */
package de.talnolor.ui.details;

import de.talnolor.utils.AppInfo;

class SummaryRefreshCallback implements DoneCallback {
    final SettingItemClickListener listener;

    SummaryRefreshCallback(SettingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        AppInfo.runOnUiThread(new SummaryRefreshRunnable(this));
    }
}
