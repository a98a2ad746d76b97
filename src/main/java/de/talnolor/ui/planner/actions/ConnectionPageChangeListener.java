/*
 * Turns swipes in the connection pager into connection changes or into loads of earlier or later
 * results. Once a page settles, the pager position is mapped to an index in the fragment's
 * connection set. The pages before the first and after the last connection start a requester load
 * and show the refresh indicator. A real page replaces the fragment's connection and, if a map
 * screen is open, its route overlay.
 */
package de.talnolor.ui.planner.actions;

import android.support.v4.view.ViewPager;

import de.talnolor.app.AppConfig;
import de.talnolor.navigation.map.NavigationMapScreen;

class ConnectionPageChangeListener implements ViewPager.OnPageChangeListener {
   final ConnectionDetailsFragment fragment;

   ConnectionPageChangeListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if(this.fragment.connectionSet != null) {
         // A zero pixel offset means the pager rests on a page; intermediate scroll frames are
         // ignored.
         if(positionOffsetPixels == 0) {
            // With a sorted set and loading pages enabled, pager page 0 is a loading page, so
            // positions shift down by one: page 0 becomes -1 and page size+1 becomes size.
            int offset = this.fragment.connectionSet.isSorted() && AppConfig.getInstance().isPagerLoadingPageEnabled()?-1:0;
            position += offset;
            // Pages before the first and after the last connection load earlier or later connections
            if(position == -1) {
               if(this.fragment.requester != null) {
                  this.fragment.setRefreshing(true);
                  // In reversed order the directions swap, so the leading page requests later
                  // connections instead of earlier ones.
                  if(this.fragment.reversed) {
                     this.fragment.requester.requestLater();
                  } else {
                     this.fragment.requester.requestEarlier();
                  }
               }
            } else if(position == this.fragment.connectionSet.size()) {
               if(this.fragment.requester != null) {
                  this.fragment.setRefreshing(true);
                  if(this.fragment.reversed) {
                     this.fragment.requester.requestEarlier();
                  } else {
                     this.fragment.requester.requestLater();
                  }
               }
            } else {
               // Reversed lists count from the end: with 5 connections, position 1 maps to index 5
               // - 1 - 1 = 3.
               int searched = this.fragment.connectionSet.size() - 1 - position;
               // The identity comparison skips the update when the page already shows the
               // fragment's connection.
               if(this.fragment.connection != this.fragment.connectionSet.getConnectionAt(this.fragment.reversed?searched:position)) {
                  this.fragment.setConnection(this.fragment.connectionSet.getConnectionAt(this.fragment.reversed?searched:position));
                  if(this.fragment.mapScreen != null) {
                     if(this.fragment.mapOverlay != null) {
                        // The old route overlay is removed before the new one is added, so the map
                        // shows only the current route.
                        this.fragment.mapScreen.removeOverlay(this.fragment.mapOverlay);
                     }

                     this.fragment.mapOverlay = this.fragment.mapScreen.createRouteOverlay(this.fragment.connection);
                     if(this.fragment.mapScreen instanceof NavigationMapScreen) {
                        ((NavigationMapScreen)this.fragment.mapScreen).setConnection(this.fragment.connection);
                     }

                     this.fragment.mapScreen.addOverlay(this.fragment.mapOverlay);
                  }
               }
            }

         }
      }
   }

   public void onPageSelected(int position) {
   }
}
