package de.talnolor.ui.view;

/**
 * Told when the headline of an {@link ExpandableHeaderView} expands or collapses its content.
 */
public interface ExpandableHeaderListener {
    void onExpand();

    void onCollapse();
}
