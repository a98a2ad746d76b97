package de.talnolor.ui.overlay;

/**
 * Something shown over the map input layout together with a target: an animation, or a view that
 * is moved or removed while the layout changes.
 */
public interface Overlay {

    /**
     * Shows the overlay for the layout's expand state.
     *
     * @param state     1 collapsed, 2 expanded
     * @param removable whether the overlay is removed while the layout is collapsed
     */
    void update(int state, boolean removable);
}
