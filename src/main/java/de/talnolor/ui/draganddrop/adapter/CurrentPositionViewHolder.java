package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

import de.talnolor.ui.draganddrop.view.DragAndDropCurrentPositionItemView;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the single current-position row, which exists only at index 0 while the adapter's location
 * is non-null. The index is therefore not needed.
 */
class CurrentPositionViewHolder extends DragAndDropViewHolder {
    DragAndDropCurrentPositionItemView currentPositionView;

    CurrentPositionViewHolder(DragAndDropAdapter dragAndDropAdapter, View itemView) {
        super(dragAndDropAdapter, itemView);
        currentPositionView = (DragAndDropCurrentPositionItemView) itemView;
    }

    @Override
    public void bind(int index) {
        // Every row type tags its view under tag_drag_and_drop with the GeoLocation it stands for.
        // Here that is the adapter's current location.
        currentPositionView.setTag(R.id.tag_drag_and_drop, adapter.location);
        currentPositionView.showCurrentPositionIcon();
        currentPositionView.setLocation(adapter.location);
        currentPositionView.setOnClickListener(new CurrentPositionClickListener(adapter));
    }
}
