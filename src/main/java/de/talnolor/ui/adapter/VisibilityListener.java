package de.talnolor.ui.adapter;

/**
 * Hears whether a list is to be shown or hidden.
 */
public interface VisibilityListener {

    void updateListVisibility(boolean visible);
}
