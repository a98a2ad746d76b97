/*
 * Keeps the details fragment's navigate and push buttons in step with a navigation manager.
 * setNavigation must be called before unregister, because only setNavigation assigns the manager.
 * It also registers this listener and sets the initial navigate state.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationListener;
import de.talnolor.navigation.api.NavigationManager;

class DetailsNavigationListener implements NavigationListener {
   NavigationManager navigation;
   final ConnectionDetailsFragment fragment;

   DetailsNavigationListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void setNavigation(NavigationManager navigation) {
      this.navigation = navigation;
      navigation.addListener(this);
      this.updateNavigateButton();
   }

   public void unregister() {
      this.navigation.removeListener(this);
   }

   @Override
   public boolean onNavigationEvent(NavigationEvent event) {
      boolean handled = true;
      // CONNECTION_UPDATED updates the push button and then falls through to refresh the navigate
      // button, as start and stop do. Every event returns true.
      switch(event) {
         case CONNECTION_UPDATED:
            this.fragment.quickActions.setPushButtonState(this.fragment.isReminderSet());
         case NAVIGATION_STARTED:
         case NAVIGATION_STOPPED:
            this.updateNavigateButton();
            return handled;
         default:
            return handled;
      }
   }

   @Override
   public void onSectionChanged(int oldSection, int newSection) {
   }

   private void updateNavigateButton() {
      boolean can = this.fragment.canStartNavigation(this.navigation);
      this.fragment.quickActions.setNavigateButtonState(can);
      // The same check also decides whether the navigation map is used.
      this.fragment.useNavigationMap = can;
   }
}
