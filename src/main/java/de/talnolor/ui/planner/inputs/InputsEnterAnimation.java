/*
 * Slides the request inputs back into view when the map input layout collapses. The animator moves
 * the view from its current vertical offset to 0 while the map's top padding grows from 0 to the
 * view's height, both over a duration taken from resources. update tracks the last layout state
 * and starts a new animator on a change to STATE_COLLAPSED.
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

public class InputsEnterAnimation implements AnimationProvider {
    private final View view;
    private final BasicMapScreen mapScreen;
    private int lastState;

    public InputsEnterAnimation(View view, BasicMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    @NonNull
    @Override
    public Animator createAnimator() {
        // Example: inputs 180 px high and pushed up to -180 move from -180 to 0, while the map
        // padding goes from 0 to 180.
        float translationTo = view.getTranslationY();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY",
                translationTo, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofInt(mapScreen, "mapPaddingTop", 0, view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(mapScreen.getContext().getResources().getInteger(R.integer.haf_duration_request_inputs_enter))
                .playTogether(anim1, anim2);
        return set;
    }

    /**
     * Plays the animation each time the map collapses again (the inputs come back); the first state seen only sets the start.
     */
    @Override
    public void update(int state, boolean removable) {
        // A repeated collapsed report does not replay, because the state must differ from the last
        // one.
        if (lastState != 0 && state != lastState && state == RequestScreenMapInputLayout.STATE_COLLAPSED) {
            createAnimator().start();
        }
        lastState = state;
    }
}
