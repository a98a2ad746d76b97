/*
 * Global layout listener that computes the view's top relative to the root and passes it to the
 * view. It then refreshes the anchor geometry after each layout pass.
 */
package de.talnolor.ui.view.perl;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

class PerlViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PerlView view;

    PerlViewLayoutListener(PerlView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int top = this.view.getTop();
        // add the top offsets of all ancestor view groups
        for (ViewParent parent = this.view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            // For example, a view top of 10 inside parents at 40 and 100 gives 150.
            top += ((ViewGroup) parent).getTop();
        }
        this.view.onTopChanged(top);
        // Runs after the offset update, so the anchor is recomputed on every layout pass.
        this.view.anchorGeometry.refresh();
    }
}
