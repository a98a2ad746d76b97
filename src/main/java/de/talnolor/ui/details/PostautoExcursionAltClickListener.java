/*
 * Handles taps on the excursion image button. It sends the same "excursion" event and opens the
 * same haf_pa_more_excurtion_link resource as PostautoExcursionClickListener, so both excursion
 * views behave the same.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoExcursionAltClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoExcursionAltClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "excursion"));
        // The resource name is spelled "excurtion" in R and must stay that way to resolve.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_excurtion_link);
        fragment.openUrl(link);
    }
}
