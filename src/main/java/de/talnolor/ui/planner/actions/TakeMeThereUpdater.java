/*
 * A runnable that schedules a redraw of the screen's take-me-there view, if that view exists.
 */
package de.talnolor.ui.planner.actions;

/**
 * Redraws the take-me-there bar after the request changed.
 */
class TakeMeThereUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    TakeMeThereUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The redraw is skipped while the view has not been created.
        if (fragment.takeMeThereView != null) {
            fragment.takeMeThereView.invalidate();
        }
    }
}
