/*
 * Centers the marker on another view's vertical midpoint, translated into the PerlView's
 * coordinates through both window rectangles. It falls back to the PerlView's center when the
 * marker would cross its top or bottom. Reporting hasAnchorView lets refresh recompute it.
 */
package de.talnolor.ui.view.perl;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

class PerlViewAnchor extends PerlCenterAnchor {

    PerlViewAnchor(@NonNull PerlView perlView, @Nullable View targetView) {
        super(perlView, targetView);
    }

    @Override
    protected boolean hasAnchorView() {
        return getAnchorView() != null;
    }

    @Override
    protected int computeOffset() {
        if (getAnchorView() != null) {
            final int[] dummy = new int[2];
            Rect rect = getWindowRect(dummy, getAnchorView());
            Rect selfRect = PerlAnchor.getWindowRect(dummy, getView());
            int vertCenter = rect.centerY();
            if (vertCenter - halfHeight < selfRect.top || vertCenter + halfHeight > selfRect.bottom) {
                return super.computeOffset();
            }
            // Example: a center at window y 150 and PerlView top 100 give offset 50.
            return vertCenter - selfRect.top;
        } else {
            return super.computeOffset();
        }
    }
}
