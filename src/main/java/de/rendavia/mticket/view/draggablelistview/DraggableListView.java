/*
 * Lets the user reorder rows by long-clicking and dragging them, or drop a row onto separate
 * action views. A long click stores the row's position in dragIndex and starts a platform drag. On
 * a drop, the list's own drag listener moves the item within items, while each action view's
 * listener reports hovering and hands over that same index. dragIndex is the state these listeners
 * share, and it goes back to -1 when the drag ends.
 */
package de.rendavia.mticket.view.draggablelistview;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list whose items can be dragged after a long click: onto another place of the list to reorder
 * them, or onto one of the action views (for example delete, rename).
 */
public class DraggableListView<T> extends ListView implements AdapterView.OnItemLongClickListener {

    /**
     * The items shown, in their current order.
     */
    public ArrayList<T> items = new ArrayList<>();

    private OnOrderChangedListener orderChangedListener;
    private OnActionDropListener actionDropListener;
    /**
     * -1 means no drag is running, and a drop on the list is then ignored.
     */
    private int dragIndex = -1;

    public DraggableListView(Context context) {
        super(context);
        init();
    }

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(this);
        setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP && dragIndex >= 0) {
                    // The drop coordinates are mapped to the row under them; outside any row this
                    // gives INVALID_POSITION, which moveItem ignores.
                    final int target = pointToPosition((int) event.getX(), (int) event.getY());
                    moveItem(dragIndex, target);
                }
                // The drag-ended event reaches this listener wherever the item was dropped, so the
                // next drag starts clean.
                if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    dragIndex = -1;
                }
                // Returning true for every event, including the drag start, keeps this view
                // receiving the later drop and drag-ended events.
                return true;
            }
        });
    }

    public final void setOrderChangedListener(OnOrderChangedListener listener) {
        this.orderChangedListener = listener;
    }

    /**
     * The children of the group become drop targets; the listener hears of hovering and drops.
     */
    public final void setActionViews(ViewGroup actionViews, OnActionDropListener listener) {
        this.actionDropListener = listener;
        for (int i = 0; i < actionViews.getChildCount(); i++) {
            actionViews.getChildAt(i).setOnDragListener(new OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DRAG_ENTERED:
                            actionDropListener.updateDragHover(v, true);
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            actionDropListener.updateDragHover(v, false);
                            break;
                        case DragEvent.ACTION_DROP:
                            actionDropListener.updateDragHover(v, false);
                            // The action listener gets the dragged row's position; the list itself
                            // is not changed here.
                            actionDropListener.onDropped(v, dragIndex);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragIndex = position;
        // The clip data is empty because the position travels in dragIndex; the result tells the
        // list whether the long click was consumed.
        return view.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(view), null, 0);
    }

    private void moveItem(int from, int to) {
        // A drop outside any row, on the item's own row, or at an index past the end leaves the
        // list unchanged.
        if (to == INVALID_POSITION || to == from || from >= items.size() || to >= items.size()) {
            return;
        }
        // Removing first and then inserting puts the item at the target index of the final list:
        // A,B,C,D moving 0 to 2 gives B,C,A,D.
        final T item = items.remove(from);
        items.add(to, item);
        // Only an ArrayAdapter is told to redraw here.
        if (getAdapter() instanceof ArrayAdapter) {
            ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
        }
        if (orderChangedListener != null) {
            orderChangedListener.onOrderChanged();
        }
    }
}
