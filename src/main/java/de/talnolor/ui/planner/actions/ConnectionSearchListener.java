/*
 * Receives connection search callbacks for the details fragment. Errors and cancellation become
 * messages on the fragment, and a finished search stops the refresh indicator. Scroll results and
 * loaded connections become runnables handed to fragment.postToMainThread, and those runnables
 * write the result into the fragment's fields.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.wear.WearDataSync;

import es.treenovum.desktop_app.ui.R;

class ConnectionSearchListener extends ConnectionRequestCallback {
   final ConnectionDetailsFragment fragment;

   ConnectionSearchListener(ConnectionDetailsFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onServerError(ServerException error)
   {
      ConnectionDetailsFragment detailsFragment = this.fragment;
      detailsFragment.showErrorMessage(ErrorMessages.forServerError(this.fragment.getContext(), error));
   }

   @Override
   public void onRequestError(RequestError error)
   {
      ConnectionDetailsFragment detailsFragment = this.fragment;
      detailsFragment.showErrorMessage(ErrorMessages.forRequestError(this.fragment.getContext(), error));
   }

   @Override
   public void onCancel()
   {
      ConnectionDetailsFragment detailsFragment = this.fragment;
      detailsFragment.showErrorMessage(this.fragment.getContext().getString(R.string.haf_search_cancelled));
   }

   @Override
   public void onSearchFinished(SearchType searchType)
   {
      this.fragment.setRefreshing(false);
   }

   @Override
   public void onScrollResult(SearchType searchType, ConnectionSet connectionSet)
   {
      // Only SCROLL_UP and SCROLL_DOWN move the selection; other search types do nothing here. The
      // passed set is not read, because the runnables use fragment.connectionSet.
      switch (searchType){
         case SCROLL_UP:
            scrollToPrevious();
            break;
         case SCROLL_DOWN:
            scrollToNext();
            break;
      }
   }

   private void scrollToPrevious()
   {
      this.fragment.postToMainThread(new PreviousConnectionRunnable(this));
   }

   private void scrollToNext()
   {
      this.fragment.postToMainThread(new NextConnectionRunnable(this));
   }

   @Override
   public void onConnectionLoaded(Itinerary connection, ConnectionSet connectionSet)
   {
      // When pinning to the watch is on, the loaded connection is also subscribed on the watch
      // dashboard.
      if (this.fragment.pinToWatch())
         WearDataSync.getInstance().subscribeDashboardConnection(connection, null);
      this.fragment.postToMainThread(new ConnectionLoadedRunnable(this, connectionSet, connection));
      // A pending connection has its journey details opened right after the runnable is posted, so
      // this can happen before the posted runnable has applied the new connection.
      if (this.fragment.pendingConnection != null)
      {
         this.fragment.openJourneyDetails(this.fragment.findMatchingConnection(this.fragment.pendingConnection));
      }
   }
}
