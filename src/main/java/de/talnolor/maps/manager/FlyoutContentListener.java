/*
 * Passes each state change reported by the flyout view to the controller by posting the view's
 * current state.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.view.FlyoutViewListener;

class FlyoutContentListener implements FlyoutViewListener {
    final FlyoutController flyout;

    FlyoutContentListener(FlyoutController controller) {
        flyout = controller;
    }

    @Override
    public void onFlyoutStateChanged() {
        flyout.postState(flyout.flyoutView.getState());
    }
}
