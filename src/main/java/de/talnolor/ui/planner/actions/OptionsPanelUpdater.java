/*
 * A runnable that rebuilds the option description from the screen's current request each time it
 * runs, setting both the text and the visibility from one formatter.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.RequestOptionsFormatter;

/**
 * Describes the request's options that differ from the defaults below the inputs.
 */
class OptionsPanelUpdater implements Runnable {
    final ConnectionRequestScreen fragment;

    OptionsPanelUpdater(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens until both the description view and the request exist.
        if (fragment.optionDescription == null || fragment.connection == null) {
            return;
        }
        // A new formatter on each run makes the text and the visibility match the request as it is
        // at that moment.
        RequestOptionsFormatter formatter = new RequestOptionsFormatter(fragment.getContext(), fragment.connection);
        fragment.optionDescription.setDescriptionText(
                OptionDescriptionView.getDescriptionText(formatter, fragment.getContext().getResources()));
        fragment.optionDescription.setVisibility(OptionDescriptionView.getDescriptionVisibility(formatter));
    }
}
