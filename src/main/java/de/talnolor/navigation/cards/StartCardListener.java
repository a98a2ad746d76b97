/*
 * Redraws a StartCard on every navigation progress event. State change events are answered with
 * true and change nothing on the card.
 */
package de.talnolor.navigation.cards;

import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

class StartCardListener implements NavigationListener {

    final StartCard card;

    StartCardListener(StartCard card) {
        this.card = card;
    }

    @Override
    public void onProgressChanged(int passedStops, int remainingStops) {
        card.updateViews();
    }

    @Override
    public boolean onStateChanged(NavigationEvent navigationEvent) {
        return true;
    }
}
