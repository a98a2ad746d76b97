package de.talnolor.maps.floorchooser;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that doesn't allow vertical scrolling.
 */
class NonScrollingLayoutManager extends LinearLayoutManager {
    final FloorChooserView owner;

    NonScrollingLayoutManager(FloorChooserView parent, Context context) {
        super(context);

        owner = parent;
    }

    /**
     * Overrides the scrolling to be deactivated.
     */
    @Override
    public boolean canScrollVertically() {
        // The adapter limits entries to what fits the height and sends the rest behind "more", so
        // scrolling is never needed.
        return false;
    }
}
