/*
 * Sets the toolbar title to the connection overview heading, read from the planner's context; as a
 * Runnable it can be posted to the UI thread.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

/**
 * Runnable that sets the title to "connection overview"
 */
class SetOverviewTitleRunnable implements Runnable {
    final ConnectionOverviewScreen planner;

    SetOverviewTitleRunnable(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        planner.talnolorContext.getToolbar()
                .setTitle(planner.getContext().getString(R.string.haf_title_conn_overview));
    }
}
