/*
 * Binds a take-me-there row: it maps the adapter index to an item, shows the item, tags the view
 * with the item's location and attaches a click handler.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.draganddrop.view.DragAndDropTakeMeThereItemView;

import es.treenovum.desktop_app.ui.R;

class TakeMeThereViewHolder extends DragAndDropViewHolder {

    DragAndDropTakeMeThereItemView takeMeThereView;

    TakeMeThereViewHolder(DragAndDropAdapter dragAndDropAdapter, View itemView) {
        super(dragAndDropAdapter, itemView);
        takeMeThereView = (DragAndDropTakeMeThereItemView) itemView;
    }

    @Override
    public void bind(int index) {
        // Example: with a location, adapter index 1 is item 0; without one, index 1 is item 1.
        TakeMeThereItem item = adapter.takeMeThereItems.get(index - (adapter.location != null ? 1 : 0));
        takeMeThereView.bind(item);
        takeMeThereView.setTag(R.id.tag_drag_and_drop, item.getLocation());
        takeMeThereView.setOnClickListener(new TakeMeThereClickListener(adapter, item));
    }

}
