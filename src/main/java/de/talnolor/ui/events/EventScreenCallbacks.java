package de.talnolor.ui.events;

/**
 * The events screen as the filter bar sees it: the chosen filter's text, and closing the filter.
 */
public interface EventScreenCallbacks {
    void onFilterTextChanged(String filterText);

    void onFilterClose();
}
