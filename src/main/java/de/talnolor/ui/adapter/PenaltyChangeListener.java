package de.talnolor.ui.adapter;

/**
 * Hears that a penalty setting of the penalty editor was changed.
 */
public interface PenaltyChangeListener {

    void onPenaltyChanged();
}
