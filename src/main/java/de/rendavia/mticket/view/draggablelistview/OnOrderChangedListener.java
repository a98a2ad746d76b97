package de.rendavia.mticket.view.draggablelistview;

/**
 * Told when the user moved an item of a draggable list to another place.
 */
public interface OnOrderChangedListener {
    void onOrderChanged();
}
