package de.talnolor.ui.planner.matrix;

/**
 * Told when the matrix's "later" arrow is tapped.
 */
public interface MatrixLaterListener {
    void onLoadLater();
}
