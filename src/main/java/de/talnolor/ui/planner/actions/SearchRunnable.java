/*
 * Runs off the main thread: it clears the time on the overview's request, then starts a search
 * with that same request object.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.CurrentTime;

class SearchRunnable implements Runnable {
    final SearchClickListener outer;

    SearchRunnable(SearchClickListener clickListener) {
        outer = clickListener;
    }

    @Override
    public void run() {
        outer.outer.request.setTime((CurrentTime) null);
        outer.outer.startSearch(outer.outer.request);
    }
}
