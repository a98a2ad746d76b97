/*
 * Routes the controller's ScreenCallback requests to the journey details screen: menu refresh,
 * setting the fragment-shown flag and switching to the map.
 */
package de.talnolor.ui.details;

class JourneyScreenCallback implements ScreenCallback {

    final JourneyDetailsScreen screen;

    JourneyScreenCallback(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void updateMenu() {
        screen.updateMenuVisibility();
    }

    @Override
    public void setFragmentShown(boolean shown) {
        screen.setShowingFragment(shown);
    }

    @Override
    public void showMap() {
        screen.showMapFragment();
    }
}
