package de.talnolor.ui.details;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Wait for animation end and start the deferred update of the journey details
 */
class ListContainer implements Animation.AnimationListener {

    final JourneyDetailsController owner;

    ListContainer(JourneyDetailsController journeyDetailsController) {
        owner = journeyDetailsController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // let the screen update its menu
        owner.screenCallback.updateMenu();

        // The handler binds to the thread running the animation callback. The deferred update
        // starts 300 ms after the animation ends.
        Handler h = new Handler();
        h.postDelayed(new DeferredUpdateRunnable(this, h), 300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
