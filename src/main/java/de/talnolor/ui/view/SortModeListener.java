/*
 * Receives notice after the user picks a connection sort mode.
 */
package de.talnolor.ui.view;

public interface SortModeListener {

    void onSortModeSelected();
}
