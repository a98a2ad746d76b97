package de.talnolor.ui.planner.matrix;

import java.util.List;

/**
 * One connection of the matrix: its sections, and the duration, changes and price texts shown
 * below them.
 */
public class MatrixColumn {
    final List<MatrixItem> items;
    public String duration;
    public String changes;
    public String price;

    public MatrixColumn(List<MatrixItem> items) {
        this.items = items;
    }
}
