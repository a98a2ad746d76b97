/*
 * Dispatches taps in the connection details list by item type. Loadable connections open journey
 * details, walk sections open a map screen fitted to the walk, and stops open a location dialog;
 * other item types are ignored.
 */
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

class ItemActionHandler implements ItemClickListener {
   final ConnectionDetailsFragment fragment;

   ItemActionHandler(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(ViewGroup viewGroup, View view, int i) {
       // The item is looked up by its view, so the position argument is not used.
       Object item = this.fragment.connectionAdapter.getItemForView(view);
      if(item instanceof ConnectionLoadable) {
         this.openTrip((ConnectionLoadable)item);
      } else if(item instanceof ConnectionWalkSection) {
         this.openMap((ConnectionWalkSection)item);
      } else if(item instanceof SectionStop) {
         this.openLocation((SectionStop)item);
      }

   }

   private void openTrip(ConnectionLoadable journey) {
      this.fragment.openJourneyDetails(journey);
   }

   private void openMap(ConnectionWalkSection walk) {
      // The map screen receives the whole connection, while the bounds set below cover only this
      // walk.
      BasicMapScreen screen = new BasicMapScreen(this.fragment.talnolorContext, this.fragment);
      screen.setConnection(this.fragment.connection);
      // Without a usable polyline, the bounds fall back to the walk's departure and arrival
      // points; otherwise they cover every polyline point.
      if(!walk.hasPolyline() || walk.getPolyline().getPoints().isEmpty()) {
         screen.setMapOptions((new MapOptions()).setBounds(new GeoPoint[]{walk.getDeparture().getLocation().getGeoPoint(), walk.getArrival().getLocation().getGeoPoint()}));
      } else {
         // Because the array is sized to the list, toArray fills and returns that same array.
         GeoPoint[] points = walk.getPolyline().getPoints().toArray(new GeoPoint[walk.getPolyline().getPoints().size()]);
         screen.setMapOptions((new MapOptions()).setBounds(points));
      }

      this.fragment.talnolorContext.getScreenNavigation().showScreen(screen, this.fragment, 7);
   }

   private void openLocation(SectionStop section) {
      this.fragment.openLocationDialog(section);
   }
}
