/*
 * Opens a compact location search for a station when the direction field of the station table
 * input is tapped. The search is built with the panel's context, the panel itself and its
 * presenter, with request code 300, no map button and a station hint, and it is shown through the
 * panel's view navigator.
 */
package de.talnolor.ui.stationtable.input;

import android.view.View;

import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class StationAddClickListener implements View.OnClickListener {
    final StationTableInputPanel panel;

    StationAddClickListener(StationTableInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        LocationSearchFragment frag = new LocationSearchBuilder(panel.requireContext(), panel, panel.presenter).withRequestCode(300).withCompactMode(true).withMapButton(false).withHint(panel.requireContext().getString(R.string.haf_hint_station)).build();
        this.panel.getViewNavigator().showFragment(frag, panel, 7);
    }
}
