/*
 * Handles taps on the media entry of the Postauto more screen. It tracks type "media" and opens
 * the haf_pa_more_media_link resource through PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoMediaClickListener implements View.OnClickListener{

    final PostautoMoreFragment fragment;

    PostautoMediaClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "media"));
        // openUrl launches the link in another app only if one resolves.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_media_link);
        fragment.openUrl(link);
    }

}
