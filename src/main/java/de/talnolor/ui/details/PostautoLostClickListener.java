/*
 * Handles taps on the lost-property entry of the Postauto more screen. It tracks type "lost" and
 * opens the haf_pa_more_lost_link resource through PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoLostClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoLostClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "lost"));
        // The context is read from the fragment's talnolorContext field.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_lost_link);
        fragment.openUrl(link);
    }
}
