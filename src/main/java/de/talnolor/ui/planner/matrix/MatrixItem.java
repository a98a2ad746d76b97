package de.talnolor.ui.planner.matrix;

import android.graphics.Bitmap;

/**
 * One section of a connection in the matrix: its departure and arrival time in milliseconds, a
 * short label, the product colour and icon.
 */
public class MatrixItem {
    final long departure;
    final long arrival;
    final String label;
    final int color;
    final Bitmap icon;

    public MatrixItem(long departure, long arrival, String label, int color, Bitmap icon) {
        this.departure = departure;
        this.arrival = arrival;
        this.label = label;
        this.color = color;
        this.icon = icon;
    }
}
