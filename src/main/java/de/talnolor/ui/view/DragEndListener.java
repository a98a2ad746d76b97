package de.talnolor.ui.view;

/**
 * Told when a drag of a {@link DragableLinearLayout} ends: the anchor it snapped to and the
 * resulting position as a fraction.
 */
public interface DragEndListener {
    void onDragEnd(DragableLinearLayout layout, int index, float y);
}
