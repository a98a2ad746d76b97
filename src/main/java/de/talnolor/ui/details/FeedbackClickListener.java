/*
 * Handles the feedback button on the settings screen. It records a settings-button tracking event
 * of type feedback, then lets the fragment show the review dialog; the fragment attaches this
 * listener only when a config flag enables it.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/** {@link View.OnClickListener} listening to user giving feedback to the app. */
class FeedbackClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "feedback"));
        fragment.showReviewDialog();
    }
}
