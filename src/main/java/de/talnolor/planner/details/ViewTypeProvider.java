package de.talnolor.planner.details;

/**
 * An item of the connection details list that tells which row layout shows it.
 */
public interface ViewTypeProvider {
    int getViewType();
}
