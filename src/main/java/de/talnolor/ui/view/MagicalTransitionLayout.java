package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that changes its content to another scene with an animated transition, and lays the
 * new scene out once more when it is in place.
 */
public class MagicalTransitionLayout extends FrameLayout {

    public MagicalTransitionLayout(Context context) {
        super(context);
    }

    public MagicalTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changes the content to the scene of the layout.
     */
    public void showScene(@LayoutRes int layoutId) {
        Scene scene = Scene.getSceneForLayout(this, layoutId, getContext());
        TransitionManager.go(scene);
        getViewTreeObserver().addOnGlobalLayoutListener(new SceneLayoutListener(this, scene));
    }
}
