package de.talnolor.ui.animation;

import android.animation.Animator;

import de.talnolor.ui.overlay.Overlay;

/**
 * Creates the animator of a transition; it runs as an overlay of the map input layout.
 */
public interface AnimationProvider extends Overlay {
    Animator createAnimator();
}
