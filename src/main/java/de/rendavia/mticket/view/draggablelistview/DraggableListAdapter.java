package de.rendavia.mticket.view.draggablelistview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of a draggable list; the list moves its items around in the given list.
 */
public abstract class DraggableListAdapter<T> extends ArrayAdapter<T> {

    public DraggableListAdapter(Context context, List<T> items) {
        super(context, 0, items);
    }
}
