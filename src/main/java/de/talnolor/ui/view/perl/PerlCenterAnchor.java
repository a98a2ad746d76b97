/*
 * Centers the marker at half the PerlView's measured height, for example 40 when it is 80 tall.
 */
package de.talnolor.ui.view.perl;

import android.support.annotation.Nullable;
import android.view.View;

class PerlCenterAnchor extends PerlAnchor {

    PerlCenterAnchor(PerlView perlView, @Nullable View targetView) {
        super(perlView, targetView);
    }

    @Override
    protected int computeOffset() {
        return getView().getMeasuredHeight() / 2;
    }
}
