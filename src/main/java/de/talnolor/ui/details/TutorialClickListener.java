/*
 * Handles the tutorial button by tracking the tap with type tutorial and showing a new intro
 * dialog. The fragment attaches this listener only when both tutorial flags allow it.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.intro.IntroDialog;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class TutorialClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    TutorialClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "tutorial"));
        final IntroDialog introDialog = new IntroDialog(fragment.getContext());
        introDialog.show();
    }
}
