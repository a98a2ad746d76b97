package de.talnolor.ui.planner.matrix;

/**
 * Told when the matrix's "earlier" arrow is tapped.
 */
public interface MatrixEarlierListener {
    void onLoadEarlier();
}
