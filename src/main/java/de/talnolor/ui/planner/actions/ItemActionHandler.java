package de.talnolor.ui.planner.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Routes a tap on a detail row by the type of item the adapter returns for that view; any other
 * item type is ignored.
 */
class ItemActionHandler implements ItemClickListener {
   final ConnectionDetailsFragment fragment;

   ItemActionHandler(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(ViewGroup viewGroup, View view, int i) {
       Object obj = this.fragment.connectionAdapter.getItemForView(view);
      if(obj instanceof ConnectionLoadable) {
         this.openTrip((ConnectionLoadable)obj);
      } else if(obj instanceof ConnectionWalkSection) {
         this.openMap((ConnectionWalkSection)obj);
      } else if(obj instanceof SectionStop) {
         this.openLocation((SectionStop)obj);
      }

   }

   private void openTrip(ConnectionLoadable obj) {
      this.fragment.openJourneyDetails(obj);
   }

   private void openMap(ConnectionWalkSection obj) {
      BasicMapScreen screen = new BasicMapScreen(this.fragment.talnolorContext, this.fragment);
      screen.setConnection(this.fragment.connection);
      // With no polyline, or an empty one, the map is framed on the section's departure and
      // arrival points only.
      if(!obj.hasPolyline() || obj.getPolyline().getPoints().isEmpty()) {
         screen.setMapOptions((new MapOptions()).setBounds(new GeoPoint[]{obj.getDeparture().getLocation().getGeoPoint(), obj.getArrival().getLocation().getGeoPoint()}));
      } else {
         // Otherwise the bounds cover every point of the walk polyline.
         GeoPoint[] arr = obj.getPolyline().getPoints().toArray(new GeoPoint[obj.getPolyline().getPoints().size()]);
         screen.setMapOptions((new MapOptions()).setBounds(arr));
      }

      this.fragment.talnolorContext.getScreenNavigation().showScreen(screen, this.fragment, 7);
   }

   private void openLocation(SectionStop obj) {
      this.fragment.openLocationDialog(obj);
   }
}
