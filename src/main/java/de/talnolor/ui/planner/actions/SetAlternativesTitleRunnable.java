/*
 * Sets the toolbar title to the SOT alternatives heading, read from the planner's context; as a
 * Runnable it can be posted to the UI thread.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

/**
 * Runnable that sets the title to "alternatives"
 */
class SetAlternativesTitleRunnable implements Runnable {
    final ConnectionOverviewScreen planner;

    SetAlternativesTitleRunnable(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        planner.talnolorContext.getToolbar()
                .setTitle(planner.getContext().getString(R.string.haf_sot_alternatives_head));
    }
}
