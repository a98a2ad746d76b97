/*
 * Spaces RecyclerView grid cells by column: each cell's horizontal spacing is split between its
 * left and right sides so that neighbouring gaps add up to horizontalSpacing, and every row except
 * the last gets bottom spacing unless includeEdges is set. The three-argument constructor leaves
 * edges out, and the top offset is never set here.
 */
package de.talnolor.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends SpacingItemDecoration {
    private final int columnCount;
    private final boolean includeEdges;

    public GridSpacingItemDecoration(int columnCount, int horizontalSpacing, int verticalSpacing) {
        this(columnCount, horizontalSpacing, verticalSpacing, false);
    }

    public GridSpacingItemDecoration(int columnCount, int horizontalSpacing, int verticalSpacing,
                                     boolean includeEdges) {
        super(horizontalSpacing, verticalSpacing);
        this.columnCount = columnCount;
        this.includeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;

        // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0, so each inner gap is 20 + 10 = 30 and the outer edges get none. columnCount must be
        // non-zero, or the modulo above throws.
        outRect.left = (horizontalSpacing * column) / columnCount;
        outRect.right = horizontalSpacing -
                (horizontalSpacing * (column + 1) / columnCount);

        // add bottom spacing unless it is the last line and edges are not included
        if (includeEdges ||
                (position + columnCount) < parent.getAdapter().getItemCount()) {
            outRect.bottom = verticalSpacing;
        }
    }
}
