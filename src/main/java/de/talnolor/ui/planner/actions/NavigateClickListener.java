/*
 * Starts navigation for the fragment with the navigation manager given at construction, after
 * logging a tracking event.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.navigation.api.NavigationManager;
import de.talnolor.tracking.TrackingManager;

class NavigateClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;
   /**
    * The manager is fixed at construction, so a later change of manager in the fragment does not
    * reach this listener.
    */
   private final NavigationManager navigation;

   public NavigateClickListener(ConnectionDetailsFragment fragment, NavigationManager navigation) {
      this.fragment = fragment;
      this.navigation = navigation;
   }

   public void onClick(View view) {
      TrackingManager.trackEvent("navigate-pressed");
      this.fragment.navigateTo(this.navigation, true);
   }
}
