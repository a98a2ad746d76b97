package de.talnolor.ui.view;

/**
 * Told when an {@link ExpandView} is expanded or collapsed.
 */
public interface ExpandListener {
    void onExpandChanged(ExpandView sender, boolean expanded);
}
