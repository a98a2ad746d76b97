/*
 * A text view that can serve as a drop target. It switches a custom hovered drawable state on
 * while a drag is over it, so background and color state lists can follow the drag. Its logic
 * matches the drag-and-drop button's.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.talnolor.ui.draganddrop.DragAndDropTarget;

import es.treenovum.desktop_app.ui.R;

/**
 * {@link AppCompatTextView} extension which also implements
 * {@link DragAndDropTarget}.
 */
@SuppressWarnings("unused")
public class DragAndDropTextView extends AppCompatTextView implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};

    private boolean dragHovered = false;

    public DragAndDropTextView(Context context) {
        super(context);
    }

    public DragAndDropTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] sCS;
        // When hovered, it asks the superclass for one spare slot and fills it with
        // state_drag_hovered; otherwise the base states are returned unchanged.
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
        // Drops always return true after clearing the hovered look.
        setDragHovered(false);
        return true;
    }

    @Override
    public void onDragEnded() {
        setDragHovered(false);
    }

    public void setDragHovered(boolean dragHovered) {
        // Triggers onCreateDrawableState so the change shows at once.
        this.dragHovered = dragHovered;
        refreshDrawableState();
    }

}
