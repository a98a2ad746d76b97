/*
 * Routes a tapped itinerary section either to the tablet's side map or to a separate map screen.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.ItinerarySection;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.OverlayFactory;
import de.talnolor.ui.adapter.SectionClickListener;
import de.talnolor.utils.AppInfo;

class ConnectionClickListener implements SectionClickListener {
   final ConnectionDetailsFragment fragment;

    ConnectionClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSectionClick(ItinerarySection ref) {
      // On tablets, a walk section is drawn as an overlay in the side map and the viewport moves
      // to it. Every other section, and every section on phones, opens the full map screen for
      // that section.
      if(AppInfo.isTablet && ref instanceof ConnectionWalkSection) {
         MapOverlay mapOverlay = OverlayFactory.createSectionOverlay(this.fragment.getContext(), (ConnectionWalkSection)ref, null);
         this.fragment.getTabletMapNavigator().setMapViewport(mapOverlay, true);
      } else {
         this.fragment.showMapScreen(ref);
      }

   }
}
