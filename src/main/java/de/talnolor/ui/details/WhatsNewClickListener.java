/*
 * Handles the what's-new button. It tracks the tap, builds a what's-new dialog on the fragment's
 * activity and shows it, with WhatsNewDismissListener set to react once the dialog closes.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.intro.WhatsNewDialog;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class WhatsNewClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    WhatsNewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "whatsnew"));
        WhatsNewDialog whatsNewDialog = new WhatsNewDialog(fragment.getActivity());
        whatsNewDialog.setOnDismissListener(new WhatsNewDismissListener(this));
        whatsNewDialog.getDialog().show();
    }
}
