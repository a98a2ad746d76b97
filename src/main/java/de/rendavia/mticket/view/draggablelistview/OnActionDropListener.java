package de.rendavia.mticket.view.draggablelistview;

import android.view.View;

/**
 * Told while an item of a draggable list is dragged over one of the action views, and when it is
 * dropped there.
 */
public interface OnActionDropListener {

    void updateDragHover(View actionView, boolean state);

    void onDropped(View actionView, int index);
}
