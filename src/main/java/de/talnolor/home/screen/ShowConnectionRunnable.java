/*
 * Runs on the main thread after a non-empty search. It shows the set's first connection in the
 * fragment's content view, then reports success with an empty message.
 */
package de.talnolor.home.screen;

import de.talnolor.data.ConnectionSet;

class ShowConnectionRunnable implements Runnable {
    ShowConnectionRunnable(de.talnolor.home.screen.FavoriteSearchCallback parent, ConnectionSet set) {
        this.parent = parent;
        this.result = set;
    }

    final de.talnolor.home.screen.FavoriteSearchCallback parent;
    final ConnectionSet result;

    @Override
    public void run() {
        // The flag passed here is true when the request allowed alternatives or had a via
        // location.
        parent.fragment.contentView.setConnection(result.getRequest(), result.getConnectionAt(0), -1, -1,
                result.getRequest().isAlternativesAllowed() || result.getRequest().getViaLocation() != null, false,
                null, "HomeFavoriteJourneysJourneyInfo", null);
        parent.fragment.showResult(true, "");
    }
}
