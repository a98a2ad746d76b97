/*
 * Applies one flyout transition built from a new and a previous state: it stores the new state on
 * the controller, then flies the view in from closed, collapses it from expanded, expands it when
 * content exists, or slides it out. After any branch it schedules the auto-refresh and resets the
 * previous flyout, clearing previousFlyout and flyoutActive, so both only affect this one
 * transition.
 */
package de.talnolor.maps.manager;

import android.view.View;
import android.view.animation.Animation;

import de.talnolor.maps.flyout.FlyoutAnimation;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

/**
 * Applies a transition of the flyout from one state to another.
 */
class FlyoutStateTask implements Runnable {

    final FlyoutController flyout;
    final FlyoutState newState;
    final FlyoutState oldState;

    FlyoutStateTask(FlyoutController controller, FlyoutState state, FlyoutState previous) {
        flyout = controller;
        newState = state;
        oldState = previous;
    }

    @Override
    public void run() {

        // Written even when the expanded branch below skips expanding for lack of content, so the
        // stored state can then differ from what the view shows.
        flyout.state = newState;

        switch (flyout.state) {

            case OPENED:
                // animate in from closed or collapse from the expanded mode
                if (oldState == FlyoutState.CLOSED) {

                    flyout.flyoutView.setVisibility(View.VISIBLE);
                    flyout.flyoutView.startAnimation(flyout.flyinAnimation);

                    // track that a flyout is displayed
                    if (flyout.currentFlyout != null) {
                        TrackingManager.trackEvent("mapflyout-displayed", new TrackingProperty("type", flyout.currentFlyout.getTypeName().toLowerCase().replaceAll("_", "-")));
                    }
                } else if (oldState == FlyoutState.EXPANDED) {

                    // With flyoutActive set, the previous flyout gets onCollapsed and the current
                    // one is filled after refreshContent; otherwise the current flyout gets
                    // onCollapsed and is not refilled.
                    if (flyout.previousFlyout != null && flyout.flyoutActive) {
                        flyout.previousFlyout.onCollapsed();
                    }

                    if (flyout.currentFlyout != null && !flyout.flyoutActive) {
                        flyout.currentFlyout.onCollapsed();
                    }

                    flyout.flyoutView.refreshContent();

                    if (flyout.currentFlyout != null && flyout.flyoutActive) {
                        flyout.fillFlyout();
                    }
                }
                break;
            case EXPANDED:

                //check if the flyout has content before expanding
                if (flyout.currentFlyout != null && (flyout.currentFlyout.getContentView() != null || flyout.currentFlyout.getFragment() != null)) {
                    flyout.currentFlyout.onExpanded();
                    flyout.flyoutView.expand();
                }
                break;
            // Handles CLOSED; a transition from CLOSED to CLOSED does nothing in this branch.
            default:

                // animate out to the bottom
                if (oldState != FlyoutState.CLOSED) {
                    if (flyout.currentFlyout != null) {
                        flyout.currentFlyout.onVisibilityChanged(false);
                    }

                    FlyoutAnimationListener l = new FlyoutAnimationListener(flyout);

                    // Without an added screen there are no resources for the animation length, so
                    // the listener is called directly and the flyout hides at once.
                    BasicMapScreen screen = null;
                    if (flyout.screenRef != null) {
                        screen = flyout.screenRef.get();
                    }

                    // triggers a callback to hide the flyout after the end of the animation
                    if (screen != null && screen.isAdded()) {
                        Animation flyoutAnimationOut = new FlyoutAnimation(
                                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE,
                                flyout.flyoutView.getFlyoutHeight(),
                                screen.getResources().getInteger(R.integer.haf_duration_flyout_hide));
                        flyoutAnimationOut.setAnimationListener(l);
                        flyout.flyoutView.startAnimation(flyoutAnimationOut);
                        // Set only on the animated path, while hideFlyout is still pending from
                        // the animation listener.
                        flyout.pendingHide = true;
                    } else {
                        l.onAnimationEnd(null);
                    }
                }

                break;
        }

        // Runs after every branch, including transitions that changed nothing.
        flyout.touchListener.scheduleAutoRefresh();

        // reset dependent state after transition so that it is not available sooner
        if (flyout.previousFlyout != null) {
            flyout.previousFlyout.onReset();
        }

        // Cleared even when no previous flyout exists, so the next transition starts without
        // either value.
        flyout.previousFlyout = null;
        flyout.flyoutActive = false;
    }
}
