/*
 * Handles taps on the reservation entry of the Postauto more screen. It tracks type "reservation"
 * and opens the haf_pa_more_reservation_link resource through PostautoMoreFragment.openUrl.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import es.treenovum.desktop_app.ui.R;

class PostautoReservationClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoReservationClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "reservation"));
        // The link is resolved at tap time through the fragment's talnolorContext.
        String link = fragment.talnolorContext.getContext().getString(R.string.haf_pa_more_reservation_link);
        fragment.openUrl(link);
    }

}
