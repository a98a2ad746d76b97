/*
 * Item clicks in the departure list reload the board. The fragment's listener is notified first,
 * then a user-requested departure lookup starts.
 */
package de.talnolor.home.screen;

import android.view.View;
import android.widget.AdapterView;

class ItemClickReloadListener implements AdapterView.OnItemClickListener {

    final NearbyDeparturesFragment fragment;

    ItemClickReloadListener(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onReload();
        }
        // Passing true counts the click as user-requested, so the station may be added to history.
        fragment.requestDepartures(true);
    }
}
