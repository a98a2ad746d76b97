/*
 * Opens the event details screen for a tapped row in a location flyout's event list, passing the
 * app host, map screen and the row view.
 */
package de.talnolor.maps.flyout;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.events.EventDetailsScreen;
import de.talnolor.ui.view.ItemClickListener;

class StationItemClickListener implements ItemClickListener {
	final LocationFlyout flyout;

	StationItemClickListener(LocationFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		EventDetailsScreen.showEventDetails(flyout.app, flyout.mapScreen, view);
	}
}
