/*
 * Runnable that logs a verbose trace under the view's tag and then starts the animation on the
 * NightRiderView it was given.
 */
package de.rendavia.mticket.view.animation;

import de.rendavia.mticket.common.LogCat;

final class AnimationStarter implements Runnable {
    final NightRiderView target;

    AnimationStarter(NightRiderView view) {
        this.target = view;
    }

    @Override
    public final void run() {
        LogCat.v(NightRiderView.TAG, "Handler startAnimationView postDelayed");
        target.startAnimation();
    }
}
