package de.talnolor.ui.details;

import de.talnolor.ui.view.StateListener;

class ImageCallback implements StateListener {

    final JourneyDetailsScreen screen;

    ImageCallback(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    /**
     * The journey is loaded whether the image shows or hides. Only onHide makes the image view
     * visible.
     */
    @Override
    public void onShow() {
        screen.controller.loadJourney(screen.journey);
    }

    @Override
    public void onHide() {
        screen.controller.loadJourney(screen.journey);
        screen.setImageVisible(true);
    }
}
