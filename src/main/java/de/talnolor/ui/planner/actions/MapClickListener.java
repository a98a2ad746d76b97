/*
 * Logs a tracking event and opens the fragment's map when the map action is clicked.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class MapClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

    MapClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      TrackingManager.trackEvent("map-pressed");
      this.fragment.showMap(true);
   }
}
