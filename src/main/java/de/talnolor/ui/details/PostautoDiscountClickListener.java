/*
 * Handles taps on the discount entry of the Postauto more screen. It tracks the selection with
 * type "discount", then opens the haf_pa_more_discount_link resource through
 * PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoDiscountClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoDiscountClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "discount"));
        // openUrl does nothing when no installed app can view the link.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_discount_link);
        fragment.openUrl(link);
    }
}
