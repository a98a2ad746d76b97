package de.talnolor.ui.adapter;

/**
 * Told when the user changed the penalty settings of the bar graphs.
 */
public interface PenaltyChangeListener {
    void onPenaltyChanged();
}
