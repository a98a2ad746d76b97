/*
 * A runnable that copies the current request's start and target names into their input fields. It
 * shows the start delete button only when a start exists.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.ViewUtils;

/**
 * Writes the names of start and target into their inputs; the delete button shows with a start.
 */
class StartTargetUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    StartTargetUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a request, the inputs are left untouched.
        if (fragment.connection == null) {
            return;
        }
        GeoLocation start = fragment.connection.getStart();
        GeoLocation target = fragment.connection.getTarget();
        if (fragment.startInput != null) {
            // A missing location writes null, which empties the field.
            fragment.startInput.setText(start != null ? start.getName() : null);
        }
        if (fragment.targetInput != null) {
            fragment.targetInput.setText(target != null ? target.getName() : null);
        }
        // Only the start decides this button's visibility; a target alone leaves it hidden.
        ViewUtils.setVisible(fragment.deleteStartButton, start != null);
    }
}
