package de.talnolor.ui.planner.matrix;

/**
 * Told which column (connection) of the matrix was tapped.
 */
public interface MatrixItemListener {
    void onMatrixItemClicked(int which);
}
