/*
 * Holds a grid position and text, with setters that return this so column, row and text chain.
 * Each index owns a fresh default GridCell, which TimeGrid.setCell stores when the target slot is
 * empty.
 */
package de.talnolor.data;

public class GridIndex {
    private int column;
    private int row;
    private String text;
    private GridCell cell;

    public GridIndex() {
        cell = new GridCell();
    }

    public GridIndex setColumn(int column) {
        this.column = column;
        return this;
    }

    public int getColumn() {
        return column;
    }

    public GridIndex setRow(int row) {
        this.row = row;
        return this;
    }

    public int getRow() {
        return row;
    }

    public GridIndex setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public GridCell getCell() {
        return cell;
    }
}
