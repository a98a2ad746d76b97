/*
 * Stores a named, labelled grid of GridCell values as one SparseArray of rows per column. setCell
 * appends text to the cell at a GridIndex, taking the index's own cell when that slot is still
 * empty.
 */
package de.talnolor.data;

import android.util.SparseArray;

public class TimeGrid {

    private String name;

    private String label;

    private int columns;

    private int rows;

    private SparseArray<SparseArray<GridCell>> cells;

    public TimeGrid(final String name, final String label, final int columns, final int rows) {
        this.name = name;
        this.label = label;

        this.columns = columns;
        this.rows = rows;

        cells = new SparseArray<SparseArray<GridCell>>(columns);
        for (int i = 0; i < columns; i++) {
            cells.put(i, new SparseArray<GridCell>(rows));
        }
    }

    public boolean setCell(final GridIndex index) {
        // Out-of-range positions store nothing and return false.
        if (index.getColumn() >= columns || index.getRow() >= rows
                || index.getColumn() < 0 || index.getRow() < 0) return false;

        // Writing "a" then "b" to (0,0) stores the first index's cell and appends to it, giving
        // ["a", "b"].
        GridCell cell = cells.get(index.getColumn()).get(index.getRow(), index.getCell());
        boolean result = cell.addValue(index.getText());
        cells.get(index.getColumn()).put(index.getRow(), cell);
        return result;
    }

    public String getName() {
        return name;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public GridCell getCellAt(final int col, final int row) {
        return cells.get(col).get(row);
    }
}
