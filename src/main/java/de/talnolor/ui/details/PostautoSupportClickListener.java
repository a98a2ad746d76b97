/*
 * Handles taps on the support entry of the Postauto more screen. It tracks type "support" and
 * opens the haf_pa_more_support_link resource through PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoSupportClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoSupportClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "support"));
        // The link is resolved at tap time through the fragment's talnolorContext.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_support_link);
        fragment.openUrl(link);
    }

}
