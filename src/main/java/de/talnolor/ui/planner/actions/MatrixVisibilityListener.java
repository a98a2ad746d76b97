package de.talnolor.ui.planner.actions;

/**
 * A screen that hosts a result screen and is told when the result's matrix view is shown or
 * hidden.
 */
public interface MatrixVisibilityListener {
    void onMatrixVisibilityChanged(boolean visible);
}
