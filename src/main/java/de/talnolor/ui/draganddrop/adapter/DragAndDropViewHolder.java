/*
 * Base holder for every row type; it keeps the owning adapter so that bind(index) can turn an
 * adapter position into an entry of the adapter's lists or its location.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class DragAndDropViewHolder extends RecyclerView.ViewHolder {

    final DragAndDropAdapter adapter;

    public DragAndDropViewHolder(DragAndDropAdapter dragAndDropAdapter, View itemView) {
        super(itemView);
        this.adapter = dragAndDropAdapter;
    }

    public abstract void bind(int index);

}
