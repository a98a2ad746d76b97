/*
 * Gives every RecyclerView item horizontalSpacing on both sides and verticalSpacing below. Only
 * the item at layout position 0 also gets verticalSpacing above, so the list starts with a top gap
 * and neighbouring items are separated by a single vertical gap.
 */
package de.talnolor.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    protected final int horizontalSpacing;
    protected final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = outRect.left = horizontalSpacing;
        outRect.bottom = verticalSpacing;

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = verticalSpacing;
        } else {
            outRect.top = 0;
        }
    }
}
