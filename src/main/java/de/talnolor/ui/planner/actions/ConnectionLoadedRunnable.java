/*
 * Applies a freshly loaded connection to the details fragment and redraws it;
 * ConnectionSearchListener posts it through the fragment's postToMainThread.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.history.FavoriteManager;

import es.treenovum.desktop_app.ui.R;

class ConnectionLoadedRunnable implements Runnable {
   final ConnectionSearchListener owner;
   final ConnectionSet connection;


   final Itinerary request;

   ConnectionLoadedRunnable(ConnectionSearchListener owner, ConnectionSet connectionSet, Itinerary loadedConnection) {
      this.owner = owner;
      this.connection = connectionSet;
      this.request = loadedConnection;
   }

   public void run() {
      // The new request time is set first, so the favorite update below stores it together with
      // the connection.
      this.owner.fragment.requestTime = new CurrentTime();
      this.owner.fragment.connectionSet = this.connection;
      this.owner.fragment.setConnection(this.request);
      this.owner.fragment.updateConnectionHead();
      // Only a connection that is already saved as a favorite is stored again with the new request
      // time; unsaved connections are not added.
      if(FavoriteManager.isStored(this.request)) {
         FavoriteManager.store(this.request, this.owner.fragment.requestTime);
      }

      // The adapters refresh after setConnection, so they read the new connection and set.
      this.owner.fragment.connectionAdapter.refresh();
      this.owner.fragment.headerAdapter.refresh();
      this.owner.fragment.footerAdapter.refresh();
      // The accessibility announcement is made only when the list view exists.
      if(this.owner.fragment.connectionList != null) {
         this.owner.fragment.connectionList.announceForAccessibility(this.owner.fragment.getContext().getString(R.string.haf_descr_conn_loaded));
      }

   }
}
