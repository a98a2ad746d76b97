package de.talnolor.ui.draganddrop;

/**
 * Told when an item is dragged onto another one of a DragAndDropLayout.
 */
public interface DragAndDropEventListener<T> {
    void onDrop(T dragged, T target);
}
