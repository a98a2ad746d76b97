/*
 * Positions the marker so its bottom edge rests on a TextView's baseline, falling back to the
 * view's vertical center when there is no baseline or the marker would leave the PerlView.
 */
package de.talnolor.ui.view.perl;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

class PerlBaselineAnchor extends PerlViewAnchor {

    PerlBaselineAnchor(PerlView perlView, @Nullable View targetView) {
        super(perlView, targetView);
    }

    @Override
    protected int computeOffset() {
        if (getAnchorView() != null) {
            int baseline = getAnchorView().getBaseline();
            if (baseline < 0) {
                return super.computeOffset();
            }
            final int[] dummy = new int[2];
            Rect rect = getWindowRect(dummy, getAnchorView());
            Rect selfRect = PerlAnchor.getWindowRect(dummy, getView());
            int baselineY = rect.top + baseline;
            if (baselineY - halfHeight * 2 < selfRect.top || baselineY > selfRect.bottom) {
                return super.computeOffset();
            }
            // Example: baseline at window y 130, PerlView top 90 and halfHeight 8 give offset 32,
            // so the marker's bottom sits at 40.
            return baselineY - selfRect.top - halfHeight;
        } else {
            return super.computeOffset();
        }
    }
}
