/*
 * Clicks anywhere on the departures page reload it. The fragment's listener is notified, then a
 * user-requested departure lookup starts.
 */
package de.talnolor.home.screen;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final NearbyDeparturesFragment fragment;

    ReloadClickListener(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onReload();
        }
        fragment.requestDepartures(true);
    }
}
