/*
 * Forwards navigation events to a JourneyCard. A state change redraws the whole card, while a
 * progress change refreshes only its header, which holds the stop count and the ride time.
 */
package de.talnolor.navigation.cards;

import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

class JourneyCardListener implements NavigationListener {

    final JourneyCard card;

    JourneyCardListener(JourneyCard card) {
        this.card = card;
    }

    @Override
    public boolean onStateChanged(NavigationEvent navigationEvent) {
        card.updateViews();
        return true;
    }

    @Override
    public void onProgressChanged(int passedStops, int remainingStops) {
        card.updateHead();
    }
}
