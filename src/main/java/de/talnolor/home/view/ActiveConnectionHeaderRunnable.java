/*
 * Shows the active connection's header on a module view: when run, if the view has a header, it
 * fills the header with the app and a request built from the connection, then makes it visible.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.Itinerary;

class ActiveConnectionHeaderRunnable implements Runnable {
    final HomeModuleActiveConnectionView moduleView;
    final Itinerary connection;

    ActiveConnectionHeaderRunnable(HomeModuleActiveConnectionView moduleView, Itinerary connection) {
        this.moduleView = moduleView;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (moduleView.headerView != null) {
            moduleView.headerView.setData(moduleView.app, moduleView.buildRequest(connection));
            moduleView.headerView.setVisibility(View.VISIBLE);
        }
    }
}
