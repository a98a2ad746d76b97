/*
 * Logs a tracking event and opens the fragment's export flow when the share action is clicked.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class ShareClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

   ShareClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      TrackingManager.trackEvent("share-pressed");
      this.fragment.openExport();
   }
}
