package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.Itinerary;

/**
 * Runnable that shows the active connection or hides the module
 * if there is none.
 */
class ActiveConnectionRunnable implements Runnable {

    final Itinerary connection;
    final HomeModuleActiveConnectionView activeConnectionView;

    ActiveConnectionRunnable(HomeModuleActiveConnectionView connectionView, Itinerary connection) {
        this.activeConnectionView = connectionView;
        this.connection = connection;
    }


    @Override
    public void run() {
        // The loading indicator is hidden in both outcomes. This runs on the UI thread because it
        // touches views.
        if (activeConnectionView.loadingIndicator != null) {
            activeConnectionView.loadingIndicator.setVisibility(View.GONE);
        }

        // Without a connection the whole module is hidden rather than showing the no-content
        // layout.
        if (connection != null) {
            // An active connection is found, so the whole layout should be shown.
            activeConnectionView.setVisibility(View.VISIBLE);
            if (activeConnectionView.noContentLayout != null) {
                activeConnectionView.noContentLayout.setVisibility(View.GONE);
            }
            if (activeConnectionView.connectionView != null) {
                activeConnectionView.connectionView.setConnection(activeConnectionView.buildRequest(connection), connection, -1, -1, false, false, null, "HomeFavoriteJourneysJourneyInfo", null);
                activeConnectionView.connectionView.setVisibility(View.VISIBLE);
            }
        } else {
            // The Module is hidden, if there is no active connection found.
            activeConnectionView.setVisibility(View.GONE);
        }
        activeConnectionView.invalidate();
    }
}
