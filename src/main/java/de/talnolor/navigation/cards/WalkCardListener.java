/*
 * Redraws a WalkCard, or a ChangeCard built on it, in full on every navigation event, whether it
 * is a state change or progress. State changes are answered with true.
 */
package de.talnolor.navigation.cards;

import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

class WalkCardListener implements NavigationListener {

    final WalkCard card;

    WalkCardListener(WalkCard card) {
        this.card = card;
    }

    @Override
    public boolean onStateChanged(NavigationEvent newState) {
        card.updateViews();
        return true;
    }

    @Override
    public void onProgressChanged(int passedStops, int remainingStops) {
        card.updateViews();
    }
}
