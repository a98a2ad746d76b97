package de.talnolor.ui.draganddrop;

/**
 * A view that items can be dropped on inside a DragAndDropLayout. onDrop returns false when the
 * view handles the drop itself and no drop event is to be reported.
 */
public interface DragAndDropTarget {
    void onDragEntered();

    void onDragLocation();

    void onDragExited();

    boolean onDrop();

    void onDragEnded();
}
