/*
 * Fills the planner's hint view with the given date and the no-connection text for the search
 * date, then makes the hint visible.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import es.treenovum.desktop_app.ui.R;

import de.talnolor.data.CurrentTime;

/**
 * Runnable that shows the no-connection-date hint view
 */
class ShowNoConnectionDateRunnable implements Runnable {
    final ConnectionOverviewScreen planner;
    final CurrentTime date;

    ShowNoConnectionDateRunnable(ConnectionOverviewScreen planner, CurrentTime date) {
        this.planner = planner;
        this.date = date;
    }

    @Override
    public void run() {
        // A null hint view makes the whole run do nothing; the date comes from the constructor,
        // not from the planner.
        if (planner.hintView != null) {
            planner.hintView.setDateText(date);
            planner.hintView.setHintText(R.string.haf_no_connection_date_of_search);
            planner.hintView.setVisibility(View.VISIBLE);
        }
    }
}
