/*
 * Opens the privacy page when its settings button is tapped. After tracking the tap, it localizes
 * the privacy URL from resources and replaces the settings screen with a UrlPage that shows it.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.fragment.UrlPage;
import de.talnolor.push.UrlBuilder;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PrivacyClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PrivacyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "data-privacy"));
        String url = UrlBuilder.localize(fragment.getContext(), fragment.getContext().getString(R.string.haf_privacy_link_url));
        UrlPage fragmentUrl = new UrlPage(fragment, url, fragment.getContext().getString(R.string.haf_nav_title_privacy), false, false);
        // The settings fragment is both the page's parent and the screen being replaced.
        fragment.talnolorContext.getScreenStack().replaceScreen(fragmentUrl, fragment, 7);
    }
}
