package de.talnolor.planner.request.waehlscheibe;

/**
 * How a slot of the dial is highlighted.
 */
public enum DialHighlighting {
    /** The dial is being edited: every slot can be tapped. */
    HIGHLIGHTING_EDIT
}
