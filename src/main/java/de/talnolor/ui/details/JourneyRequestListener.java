/*
 * Receives a journey-details result for a JourneyDetailsScreen. Errors go to the controller; a
 * loaded journey replaces the screen's journey and refreshes the header and direction.
 */
package de.talnolor.ui.details;

import de.talnolor.data.Journey;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.data.request.RequestError;

class JourneyRequestListener implements RequestListener {

    final JourneyDetailsScreen screen;

    JourneyRequestListener(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRequest(RequestError error) {
        screen.controller.onRequestError(error);
    }

    @Override
    public void onJourney(Journey journey) {
        screen.journey = journey;
        // With note keys and an image view, the first key is loaded as an image and ImageCallback
        // passes the journey on later; otherwise the controller is told now.
        if (journey.getNoteKeys().size() > 0 && screen.journeyImage != null) {
            String imgKey = journey.getNoteKeys().get(0);
            screen.loadImage(imgKey);
        } else {
            screen.controller.onJourneyChanged(journey);
        }
        screen.updateHeader();
        screen.updateDirection();
    }
}
