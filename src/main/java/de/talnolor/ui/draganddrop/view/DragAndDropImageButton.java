/*
 * An image button that can serve as a drop target. It tracks whether a drag is over it and exposes
 * that as a custom drawable state, so state-list drawables can change its look during a drag.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import de.talnolor.ui.draganddrop.DragAndDropTarget;

import es.treenovum.desktop_app.ui.R;

/**
 * {@link AppCompatImageButton} extension which also implements
 * {@link DragAndDropTarget}.
 */
@SuppressWarnings("unused")
public class DragAndDropImageButton extends AppCompatImageButton implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};

    private boolean dragHovered = false;

    public DragAndDropImageButton(Context context) {
        super(context);
    }

    public DragAndDropImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] sCS;
        // When hovered, one spare slot is asked of the superclass so that mergeDrawableStates has
        // room to append the hovered attribute; with extraSpace 0 the array holds the base states
        // plus one.
        if (dragHovered) {
            int STATESET_HOVERED = 1;
            sCS = super.onCreateDrawableState(extraSpace + STATESET_HOVERED);
            mergeDrawableStates(sCS, dragHoveredState);
        } else {
            sCS = super.onCreateDrawableState(extraSpace);
        }
        return sCS;
    }

    @Override
    public void onDragEntered() {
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
        // Every drop is reported as accepted, and the hover look is cleared.
        setDragHovered(false);
        return true;
    }

    @Override
    public void onDragEnded() {
        setDragHovered(false);
    }

    public void setDragHovered(boolean dragHovered) {
        // refreshDrawableState makes the view call onCreateDrawableState again, which is how the
        // new flag reaches its drawables.
        this.dragHovered = dragHovered;
        refreshDrawableState();
    }

}
