package de.talnolor.ui.view;

import android.view.View;

/**
 * Toggles an {@link ExpandView} on each click and then lets the subclass act on the clicked view
 * with the new state.
 */
public abstract class ExpandViewClickListener implements View.OnClickListener {

    protected final ExpandView expandView;

    public ExpandViewClickListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onClick(View v) {
        expandView.toggle();
        onActionClick(v, expandView, expandView.isExpanded());
    }

    public abstract void onActionClick(View sender, ExpandView expandView, boolean expanded);
}
