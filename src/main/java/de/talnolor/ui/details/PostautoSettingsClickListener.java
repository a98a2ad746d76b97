/*
 * Handles taps on the settings entry. It tracks type "settings", then shows a SettingsFragment
 * built with the more screen.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class PostautoSettingsClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoSettingsClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "settings"));
        // The more screen is passed both to the SettingsFragment and as the screen it replaces.
        fragment.getViewNavigator().replaceScreen(new SettingsFragment(fragment), fragment, 7);
    }

}
