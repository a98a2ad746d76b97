/*
 * Removes from the favorites every departure and arrival location of type 1, across all sections
 * of the current connection.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.history.FavoriteManager;

class TicketCheckClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

    TicketCheckClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      for(int i = 0; i < this.fragment.connection.getSectionCount(); ++i) {
         ItinerarySection section = this.fragment.connection.getSectionAt(i);
         GeoLocation loc = section.getDeparture().getLocation();
         // A location shared by consecutive sections, as one section's arrival and the next
         // section's departure, can be passed to removeLocation twice.
         if(loc.getType() == 1) {
            FavoriteManager.removeLocation(loc, true);
         }

         loc = section.getArrival().getLocation();
         if(loc.getType() == 1) {
            FavoriteManager.removeLocation(loc, true);
         }
      }

   }
}
