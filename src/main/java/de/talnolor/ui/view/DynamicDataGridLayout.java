/*
 * Builds one horizontal LinearLayout per grid row, with one TextView per column, each showing the
 * first value of its cell. Each call to setDataGrid() discards the previous rows first, so the
 * view always mirrors only the latest grid, and null leaves it empty.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.GridCell;
import de.talnolor.data.TimeGrid;

/**
 * Shows a {@link TimeGrid} as rows of cells; a cell's weight sets its share of the row width.
 */
public class DynamicDataGridLayout extends LinearLayout {

    public DynamicDataGridLayout(Context context) {
        this(context, null);
    }

    public DynamicDataGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataGrid(@Nullable TimeGrid grid) {
        removeAllViews();
        if (grid == null) {
            return;
        }
        for (int row = 0; row < grid.getRows(); row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < grid.getColumns(); col++) {
                // Cells are looked up as column first, then row.
                GridCell cell = grid.getCellAt(col, row);
                TextView text = new TextView(getContext());
                // A missing cell still gets an empty TextView, so the columns stay aligned across
                // rows.
                text.setText(cell != null ? cell.getFirstValue() : null);
                // A missing cell or a weight of 0 or less counts as 1. For example, weights 2, 1
                // and 1 split the row into half, a quarter and a quarter.
                float weight = cell != null && cell.getWeight() > 0 ? cell.getWeight() : 1f;
                // A width of 0 lets the weight alone decide each cell's width, regardless of the
                // length of its text.
                rowLayout.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
