/*
 * Slides the request inputs out of view when the map input layout expands, the counterpart of
 * InputsEnterAnimation. The view moves up by its own height from its current offset, while the
 * map's top padding shrinks from that height to 0 over a duration from resources. update starts a
 * new animator on a change to STATE_EXPANDED.
 */
package de.talnolor.ui.planner.inputs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.animation.AnimationProvider;
import de.talnolor.ui.view.RequestScreenMapInputLayout;

import es.treenovum.desktop_app.ui.R;

public class InputsExitAnimation implements AnimationProvider {
    private final View view;
    private final BasicMapScreen mapScreen;
    private int lastState;

    public InputsExitAnimation(View view, BasicMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    @NonNull
    @Override
    public Animator createAnimator() {
        // Example: height 180 at offset 0 moves from 0 to -180, with padding going from 180 to 0;
        // starting from offset -40, the view ends at -220.
        int translationFrom = view.getHeight();
        float translationTo = view.getTranslationY();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY",
                translationTo, translationTo - translationFrom);
        ObjectAnimator anim2 = ObjectAnimator.ofInt(mapScreen, "mapPaddingTop", translationFrom, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(mapScreen.getContext().getResources().getInteger(R.integer.haf_duration_request_inputs_exit))
                .playTogether(anim1, anim2);
        return set;
    }

    /**
     * Plays the animation each time the map expands (the inputs leave); the first state seen only sets the start.
     */
    @Override
    public void update(int state, boolean removable) {
        // Only a change into the expanded state plays; staying expanded does not repeat it.
        if (lastState != 0 && state != lastState && state == RequestScreenMapInputLayout.STATE_EXPANDED) {
            createAnimator().start();
        }
        lastState = state;
    }
}
