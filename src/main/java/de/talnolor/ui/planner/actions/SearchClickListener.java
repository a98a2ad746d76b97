/*
 * On click, the overview enters the search loading state on the calling thread, then the search
 * itself runs on a new background thread.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.connection.SearchType;

class SearchClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    SearchClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.setLoadingState(true, SearchType.SEARCH);
        (new Thread(new SearchRunnable(this))).start();
    }
}
