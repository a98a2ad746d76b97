/*
 * Handles taps on the AGB entry of the Postauto more screen. It records the selection as a
 * tracking event of type "agb", then opens the link from haf_pa_more_agb_link through
 * PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoAgbClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoAgbClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "agb"));
        // The link text comes from a string resource, so it can differ by locale.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_agb_link);
        fragment.openUrl(link);
    }
}
