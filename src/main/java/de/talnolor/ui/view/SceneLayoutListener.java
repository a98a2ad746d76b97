/*
 * Acts as a one-shot global layout listener: on the first layout pass it removes itself from the
 * scene root's view tree observer and requests another layout of that root.
 */
package de.talnolor.ui.view;

import android.support.transition.Scene;
import android.view.ViewTreeObserver;

class SceneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MagicalTransitionLayout layout;
    final Scene scene;

    SceneLayoutListener(MagicalTransitionLayout layout, Scene scene) {
        this.layout = layout;
        this.scene = scene;
    }

    @Override
    public void onGlobalLayout() {
        scene.getSceneRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scene.getSceneRoot().requestLayout();
    }
}
