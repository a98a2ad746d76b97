/*
 * Toggles an ExpandableHeaderView on each click, choosing collapse or expand from its expanded
 * field, then tells each of its registered listeners the matching event.
 */
package de.talnolor.ui.view;

import android.view.View;

/**
 * A click on the headline toggles the content and tells the header's listeners.
 */
class ExpandableHeaderClickListener implements View.OnClickListener {

    final ExpandableHeaderView view;

    ExpandableHeaderClickListener(ExpandableHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.expanded) {
            view.collapse();
            // Listeners are told only after the view's own collapse() or expand() call has run.
            for (ExpandableHeaderListener listener : view.listeners) {
                listener.onCollapse();
            }
        } else {
            view.expand();
            for (ExpandableHeaderListener listener : view.listeners) {
                listener.onExpand();
            }
        }
    }
}
