package de.talnolor.ui.details;

import de.talnolor.ui.view.StateListener;

class ImageCallback implements StateListener {

    final JourneyDetailsScreen screen;

    ImageCallback(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    /**
     * The journey is loaded whether the image loads or not. Only a loaded image makes the image
     * view visible.
     */
    @Override
    public void onLoadFailed() {
        screen.controller.onJourneyChanged(screen.journey);
    }

    @Override
    public void onLoaded() {
        screen.controller.onJourneyChanged(screen.journey);
        screen.setImageVisible(true);
    }
}
