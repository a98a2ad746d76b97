/*
 * Wires the end of a slide-out animation to the controller's hideFlyout; start and repeat events
 * are ignored.
 */
package de.talnolor.maps.manager;

import android.view.animation.Animation;

/**
 * Hides the flyout after the slide out animation completes.
 */
class FlyoutAnimationListener implements Animation.AnimationListener {

    final FlyoutController flyout;

    FlyoutAnimationListener(FlyoutController controller) {
        flyout = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation argument is not used, so FlyoutStateTask can pass null to hide the flyout
        // without animating.
        flyout.hideFlyout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
