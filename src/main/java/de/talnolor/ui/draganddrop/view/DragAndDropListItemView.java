/*
 * Base row for the drag-and-drop lists: a RelativeLayout that acts as a drop target, with the same
 * hovered drawable state as the standalone button and text view. It also has an inflation helper
 * that subclasses call from their constructors to fill it with their content.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.talnolor.ui.draganddrop.DragAndDropTarget;

import es.treenovum.desktop_app.ui.R;

public abstract class DragAndDropListItemView extends RelativeLayout implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};

    private boolean dragHovered = false;

    public DragAndDropListItemView(Context context) {
        super(context);
    }

    public DragAndDropListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] sCS;
        if (dragHovered) {
            int STATESET_HOVERED = 1;
            // One slot is reserved for the hovered attribute, which the next line fills.
            sCS = super.onCreateDrawableState(extraSpace + STATESET_HOVERED);
            mergeDrawableStates(sCS, dragHoveredState);
        } else {
            sCS = super.onCreateDrawableState(extraSpace);
        }
        return sCS;
    }

    @Override
    public void onDragEntered() {
        // Entering and moving both set the flag, while exit, drop and end each clear it, so a row
        // looks hovered only between an enter or move and the next of those three.
        setDragHovered(true);
    }

    @Override
    public void onDragLocation() {
        setDragHovered(true);
    }

    @Override
    public void onDragExited() {
        setDragHovered(false);
    }

    @Override
    public boolean onDrop() {
        setDragHovered(false);
        return true;
    }

    @Override
    public void onDragEnded() {
        setDragHovered(false);
    }

    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        refreshDrawableState();
    }

    protected void inflateLayout(@LayoutRes int layout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the inflated layout is added to this view, and setClickable then
        // lets the whole row take clicks.
        inflater.inflate(layout, this, true);
        setClickable(true);
    }

}
