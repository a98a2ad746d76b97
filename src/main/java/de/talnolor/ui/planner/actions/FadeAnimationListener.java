/*
 * When a fade animation ends, this shows or hides the details fragment's sticky container
 * according to fadeIn, so visibility matches the animation's final state; start and repeat events
 * do nothing.
 */
package de.talnolor.ui.planner.actions;

import android.view.animation.Animation;

import de.talnolor.utils.ViewUtils;

class FadeAnimationListener implements Animation.AnimationListener {
    private final boolean fadeIn;
    final ConnectionDetailsFragment outer;

    public FadeAnimationListener(ConnectionDetailsFragment fragment, boolean fadeIn) {
        outer = fragment;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.setVisible(outer.stickyContainer, fadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
