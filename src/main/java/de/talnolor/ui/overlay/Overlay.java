package de.talnolor.ui.overlay;

/**
 * Something shown over the map input layout together with a target: an animation, or a view that
 * is moved or removed while the layout changes.
 */
public interface Overlay {
}
