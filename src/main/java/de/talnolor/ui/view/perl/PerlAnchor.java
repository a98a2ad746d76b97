/*
 * Computes and caches the vertical pixel offset inside a PerlView at which the stop marker is
 * centered. createAnchor picks the subclass: a TextView aligns to its baseline, any other view to
 * its center, and null to the PerlView's own middle. updateOffset, refresh and setHeight recompute
 * the cached value, and setHeight also stores half the marker height that subclasses use for fit
 * checks.
 */
package de.talnolor.ui.view.perl;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.view.View;
import android.widget.TextView;

abstract class PerlAnchor {

    private final PerlView perlView;
    private final View targetView;
    private int offset;
    int halfHeight = 0;

    PerlAnchor(@NonNull PerlView perlView, @Nullable View targetView) {
        this.perlView = perlView;
        this.targetView = targetView;
        updateOffset();
    }

    @NonNull
    public static PerlAnchor createAnchor(@NonNull PerlView perlView, @Nullable View targetView) {
        if (targetView instanceof TextView) {
            return new PerlBaselineAnchor(perlView, targetView);
        } else if (targetView != null) {
            return new PerlViewAnchor(perlView, targetView);
        } else {
            return new PerlCenterAnchor(perlView, null);
        }
    }

    protected abstract int computeOffset();

    protected final PerlView getView() {
        return perlView;
    }

    @Nullable
    protected final View getAnchorView() {
        return targetView;
    }

    final void updateOffset() {
        // Before measurement the offset keeps its previous value, which is initially 0.
        if (perlView.getMeasuredHeight() > 0) {
            offset = computeOffset();
        }
    }

    void refresh() {
        if (hasAnchorView()) {
            offset = computeOffset();
        }
    }

    final void setHeight(int height) {
        halfHeight = height / 2;
        offset = computeOffset();
    }

    int getOffset() {
        return offset;
    }

    /**
     * Returns window bounds of x, y, x plus measured width, y plus measured height; the array
     * receives the location and can be reused.
     */
    static Rect getWindowRect(@Size(2) int[] dummy, View view) {
        view.getLocationInWindow(dummy);
        int top = dummy[0];
        int right = top + view.getMeasuredWidth();
        int bottom = dummy[1];
        int left = bottom + view.getMeasuredHeight();
        return new Rect(top, bottom, right, left);
    }

    protected boolean hasAnchorView() {
        return false;
    }

}
